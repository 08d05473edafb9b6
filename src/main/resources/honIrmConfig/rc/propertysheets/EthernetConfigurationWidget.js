/**
 * Ethernet editor (BEthernetConfigurationUxFE), loaded with the Ethernet configuration of an IP
 * configuration. Calls the RPCs of that BIPConfiguration: getEthernetConfigurationValues (its JSON
 * shown in a form) and setEthernetConfigurationValues (the edited address type, IP address,
 * subnet mask and gateway, as JSON).
 */
define(['baja!', 'bajaux/Widget', 'lex!honIrmConfig'], function (baja, Widget, lexicons) {
  'use strict';

  var lex = lexicons[0];
  var SHOWN = ['enabledValue', 'statusValue', 'faultCauseValue'];
  var EDITED = ['ipAddressValue', 'subnetMaskValue', 'defaultGatewayValue'];

  function esc(s) {
    return String(s).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;');
  }

  function text(key) {
    return esc(lex.get(key) || key);
  }

  function rpc(component, method, args) {
    return baja.rpc({ ord: component.getNavOrd(), method: method, args: args || [] });
  }

  var EthernetConfigurationWidget = function () {
    Widget.apply(this, arguments);
  };
  EthernetConfigurationWidget.prototype = Object.create(Widget.prototype);
  EthernetConfigurationWidget.prototype.constructor = EthernetConfigurationWidget;

  EthernetConfigurationWidget.prototype.doLoad = function (ethernet) {
    var that = this;
    that.ipConfiguration = ethernet.getParent();
    return rpc(that.ipConfiguration, 'getEthernetConfigurationValues').then(function (json) {
      var values = JSON.parse(json);
      var range = ethernet.get('ipAddressType').getRange();
      var html = '<table>' + SHOWN.map(function (k) {
        return '<tr><td>' + text(k) + '</td><td>' + esc(values[k]) + '</td></tr>';
      }).join('');
      html += '<tr><td>' + text('ipAddressTypeEnum') + '</td><td><select name="ipAddressTypeEnum">' +
        range.getOrdinals().map(function (o) {
          return '<option value="' + o + '"' + (o === values.ipAddressTypeEnum ? ' selected' : '') + '>' + text(range.getTag(o)) + '</option>';
        }).join('') + '</select></td></tr>';
      html += EDITED.map(function (k) {
        return '<tr><td>' + text(k) + '</td><td><input name="' + k + '" value="' + esc(values[k]) + '"></td></tr>';
      }).join('');
      that.jq().html(html + '</table>');
    });
  };

  EthernetConfigurationWidget.prototype.doRead = function () {
    var jq = this.jq();
    var values = { ipAddressTypeEnum: Number(jq.find('[name=ipAddressTypeEnum]').val()) };
    EDITED.forEach(function (k) {
      values[k] = jq.find('[name=' + k + ']').val();
    });
    return values;
  };

  EthernetConfigurationWidget.prototype.doSave = function (values) {
    return rpc(this.ipConfiguration, 'setEthernetConfigurationValues', [JSON.stringify(values)]);
  };

  return EthernetConfigurationWidget;
});
