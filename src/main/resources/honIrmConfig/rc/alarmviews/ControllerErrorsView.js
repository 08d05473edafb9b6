/**
 * Controller errors view (BErrorView), opened on an IRM BACnet device. Calls the server-side
 * calls of BControllerErrorsViewServerSideCallHandler: the device status code, the error details
 * (one row per BControllerErrorViewDetail), the auto-refresh flag and rate, and on save the rate,
 * the flag and the acknowledged rows (their relativeOrd).
 */
define(['baja!', 'bajaux/Widget', 'lex!honIrmConfig'], function (baja, Widget, lexicons) {
  'use strict';

  var lex = lexicons[0];
  var HANDLER = 'honIrmControl:ControllerErrorsViewServerSideCallHandler';
  // The codes of checkDeviceStatusAndPassErrorCodeToUI, told by the lexicon keys the handler logs them with.
  var STATUS_KEYS = {
    1: 'Cannot_Read_Controller_Error_Device_Is_Offline',
    2: 'Cannot_Read_Controller_Error_Device_Is_Out_Of_Sync',
    3: 'Cannot_Read_Controller_Error_Device_Is_SwappedOut'
  };
  var COLUMNS = ['errorName', 'errorType', 'errorDescription', 'errorStatus', 'relativeOrd'];

  function esc(s) {
    return String(s).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;');
  }

  function text(key) {
    return esc(lex.get(key) || key);
  }

  function call(device, methodName, value) {
    return device.serverSideCall({ typeSpec: HANDLER, methodName: methodName, value: value });
  }

  var ControllerErrorsView = function () {
    Widget.apply(this, arguments);
  };
  ControllerErrorsView.prototype = Object.create(Widget.prototype);
  ControllerErrorsView.prototype.constructor = ControllerErrorsView;

  ControllerErrorsView.prototype.doLoad = function (device) {
    var that = this;
    that.device = device;
    return call(device, 'checkDeviceStatusAndPassErrorCodeToUI').then(function (code) {
      code = Number(code);
      if (code !== 0) {
        that.jq().html('<p>' + code + ' ' + text(STATUS_KEYS[code] || 'statusCode') + '</p>');
        return;
      }
      return Promise.all([call(device, 'enableDisableAutoRefresh'), call(device, 'getUpdatedAutoRefreshRate')]).then(function (r) {
        var autoRefresh = r[0].valueOf() === true;
        var rate = Number(r[1]);
        that.jq().html('<p><label><input type="checkbox" class="autoRefresh"' + (autoRefresh ? ' checked' : '') + '> ' +
          text('autoRefresh') + '</label> <label>' + text('autoRefreshRate') + ' <input type="number" class="rate" min="1" value="' +
          rate + '"></label></p><div class="errors"></div>');
        if (autoRefresh) {
          call(device, 'rescheduleAutoRefreshTask');
          that.timer = setInterval(function () { that.showErrors(); }, rate * 1000);
        }
        return that.showErrors();
      });
    });
  };

  ControllerErrorsView.prototype.showErrors = function () {
    var that = this;
    return call(that.device, 'getErrorDetailsFromIrmDevice').then(function (details) {
      var html = '<table><tr><th></th>' + COLUMNS.map(function (c) { return '<th>' + text(c) + '</th>'; }).join('') + '</tr>';
      details.getSlots().properties().eachValue(function (detail) {
        html += '<tr><td><input type="checkbox" class="ack" value="' + esc(detail.get('relativeOrd')) + '"></td>' +
          COLUMNS.map(function (c) { return '<td>' + esc(detail.get(c)) + '</td>'; }).join('') + '</tr>';
      });
      that.jq().find('.errors').html(html + '</table>');
    });
  };

  ControllerErrorsView.prototype.doRead = function () {
    var jq = this.jq();
    return {
      autoRefresh: jq.find('.autoRefresh').prop('checked'),
      rate: jq.find('.rate').val(),
      selected: jq.find('.ack:checked').map(function () { return this.value; }).get()
    };
  };

  ControllerErrorsView.prototype.doSave = function (read) {
    var device = this.device;
    if (read.rate === undefined) {
      return;
    }
    if (Number(read.rate) < 1) {
      return Promise.reject(new Error('autoRefreshRate'));
    }
    return call(device, 'saveAutoRefreshRate', String(read.rate)).then(function () {
      return call(device, 'saveEnableAutoRefreshSelection', read.autoRefresh);
    }).then(function () {
      if (read.selected.length) {
        return call(device, 'saveSelectedRows', JSON.stringify(read.selected));
      }
    });
  };

  ControllerErrorsView.prototype.doDestroy = function () {
    clearInterval(this.timer);
    if (this.device) {
      return call(this.device, 'cancelAutoRefreshTask');
    }
  };

  return ControllerErrorsView;
});
