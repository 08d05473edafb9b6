/**
 * WiFi editor (BWiFiConfigurationUxFE), loaded with the WiFi configuration of an IP configuration.
 * Calls the RPCs of that BIPConfiguration: getWiFiConfigurationValues (its JSON shown in a form)
 * and setWiFiConfigurationValues (the edited security type, SSID and password, as JSON).
 */
define(['baja!', 'bajaux/Widget', 'lex!honIrmConfig'], function (baja, Widget, lexicons) {
  'use strict';

  var lex = lexicons[0];
  var SHOWN = ['statusValue', 'faultCauseValue'];

  function esc(s) {
    return String(s).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;');
  }

  function text(key) {
    return esc(lex.get(key) || key);
  }

  function rpc(component, method, args) {
    return baja.rpc({ ord: component.getNavOrd(), method: method, args: args || [] });
  }

  var WiFiConfigurationWidget = function () {
    Widget.apply(this, arguments);
  };
  WiFiConfigurationWidget.prototype = Object.create(Widget.prototype);
  WiFiConfigurationWidget.prototype.constructor = WiFiConfigurationWidget;

  WiFiConfigurationWidget.prototype.doLoad = function (wifi) {
    var that = this;
    that.ipConfiguration = wifi.getParent();
    return rpc(that.ipConfiguration, 'getWiFiConfigurationValues').then(function (json) {
      var values = JSON.parse(json);
      var range = wifi.get('security').getRange();
      var html = '<table>' + SHOWN.map(function (k) {
        return '<tr><td>' + text(k) + '</td><td>' + esc(values[k]) + '</td></tr>';
      }).join('');
      html += '<tr><td>' + text('wifiSecurityTypeEnum') + '</td><td><select name="wifiSecurityTypeEnum">' +
        range.getOrdinals().map(function (o) {
          return '<option value="' + o + '"' + (o === values.wifiSecurityTypeEnum ? ' selected' : '') + '>' + text(range.getTag(o)) + '</option>';
        }).join('') + '</select></td></tr>';
      html += '<tr><td>' + text('wifiSSID') + '</td><td><input name="wifiSSID" value="' + esc(values.wifiSSID) + '"></td></tr>';
      html += '<tr><td>' + text('wifiPassword') + '</td><td><input type="password" name="wifiPassword" value="' +
        esc(values.wifiPassword) + '"></td></tr>';
      that.jq().html(html + '</table>');
    });
  };

  WiFiConfigurationWidget.prototype.doRead = function () {
    var jq = this.jq();
    return {
      wifiSecurityTypeEnum: Number(jq.find('[name=wifiSecurityTypeEnum]').val()),
      wifiSSID: jq.find('[name=wifiSSID]').val(),
      wifiPassword: jq.find('[name=wifiPassword]').val()
    };
  };

  WiFiConfigurationWidget.prototype.doSave = function (values) {
    return rpc(this.ipConfiguration, 'setWiFiConfigurationValues', [JSON.stringify(values)]);
  };

  return WiFiConfigurationWidget;
});
