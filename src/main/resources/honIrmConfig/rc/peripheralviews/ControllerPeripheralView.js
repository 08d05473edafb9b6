/**
 * Peripheral summary view (BPeripheralSummaryView), opened on an IRM BACnet device. Calls the
 * RPCs of BPeripheralRPC in their order, each by the device's handle: the unitary controller's data,
 * then, when the controller can tell its peripherals, the peripheral status and the peripherals.
 */
define(['baja!', 'bajaux/Widget', 'lex!honIrmConfig'], function (baja, Widget, lexicons) {
  'use strict';

  var lex = lexicons[0];
  var RPC = 'honIrmConfig:PeripheralRPC';
  var READY = 2;
  var CONTROLLER = ['isPropVersion', 'Status', 'irmSyncState', 'isFirmwareDownloadInProgress'];
  var PERIPHERAL = ['Address', 'Protocol', 'Status', 'ModelName', 'SerialNo', 'FwVersion'];

  function esc(s) {
    return String(s).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;');
  }

  function table(columns, rows) {
    return '<table><tr>' + columns.map(function (c) { return '<th>' + esc(lex.get(c) || c) + '</th>'; }).join('') + '</tr>' +
      rows.map(function (row) {
        return '<tr>' + columns.map(function (c) { return '<td>' + esc(row[c]) + '</td>'; }).join('') + '</tr>';
      }).join('') + '</table>';
  }

  function rpc(method, args) {
    return baja.rpc({ typeSpec: RPC, method: method, args: args || [] }).then(function (v) {
      return typeof v === 'string' ? JSON.parse(v) : v;
    });
  }

  var ControllerPeripheralView = function () {
    Widget.apply(this, arguments);
  };
  ControllerPeripheralView.prototype = Object.create(Widget.prototype);
  ControllerPeripheralView.prototype.constructor = ControllerPeripheralView;

  ControllerPeripheralView.prototype.doLoad = function (device) {
    var jq = this.jq();
    var args = [{ myJSON: { handle: device.getHandle() } }];
    return rpc('getUnitaryControllerData', args).then(function (data) {
      jq.html(table(CONTROLLER, [data]));
      // isFirmwareDownloadInProgress is true when no firmware download job runs (see checkFirmwareDownloadActive).
      if (!data.isPropVersion || data.Status || !data.isFirmwareDownloadInProgress) {
        return;
      }
      return rpc('getPeripheralStatus', args).then(function (status) {
        // No peripheralStatus: the request was written and the controller is ready.
        if (status.peripheralStatus !== undefined && status.peripheralStatus !== READY) {
          jq.append(table(['peripheralStatus'], [status]));
          return;
        }
        return rpc('getPeripheralDatas', args).then(function (datas) {
          jq.append(table(['peripheralDataStatus'], [datas[0]]) + table(PERIPHERAL, datas[1] || []));
        });
      });
    });
  };

  return ControllerPeripheralView;
});
