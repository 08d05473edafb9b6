/**
 * Terminal assignment view (BTerminalAssignmentView), opened on an IRM BACnet device. Calls the
 * server-side calls of BTerminalAssignmentServerSideCallHandler: the model details code, the
 * terminals (one child per terminal, named "terminal~assigned block", holding one string per block
 * that the terminal takes: block slot name = the block's pin), and on save a component holding
 * one string per changed block: its new pin, or "Unassigned".
 */
define(['baja!', 'bajaux/Widget', 'lex!honIrmConfig'], function (baja, Widget, lexicons) {
  'use strict';

  var lex = lexicons[0];
  var HANDLER = 'honIrmControl:TerminalAssignmentServerSideCallHandler';
  var UNASSIGNED = 'Unassigned';
  // getCurrentDeviceModelDetails: 0 under development .. 5 not supported; from 6 on, a model with terminals.
  var FIRST_MODEL_CODE = 6;

  function esc(s) {
    return String(s).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;');
  }

  function text(key) {
    return esc(lex.get(key) || key);
  }

  function call(device, methodName, value) {
    return device.serverSideCall({ typeSpec: HANDLER, methodName: methodName, value: value });
  }

  var TerminalAssignment = function () {
    Widget.apply(this, arguments);
  };
  TerminalAssignment.prototype = Object.create(Widget.prototype);
  TerminalAssignment.prototype.constructor = TerminalAssignment;

  TerminalAssignment.prototype.doLoad = function (device) {
    var that = this;
    that.device = device;
    that.pins = {};
    return call(device, 'getCurrentDeviceModelDetails').then(function (code) {
      code = Number(code);
      var html = '<p>' + text('modelDetails') + ' ' + code + '</p>';
      if (code < FIRST_MODEL_CODE) {
        that.jq().html(html);
        return;
      }
      return call(device, 'getFunctionBlockNameSupportedForEachTerminal').then(function (terminals) {
        html += '<table><tr><th>' + text('terminal') + '</th><th>' + text('functionBlock') + '</th></tr>';
        terminals.getSlots().properties().each(function (slot) {
          var terminal = baja.SlotPath.unescape(slot.getName()).split('~')[0];
          var options = '<option value="' + UNASSIGNED + '">' + text(UNASSIGNED) + '</option>';
          terminals.get(slot).getSlots().properties().each(function (block) {
            var pin = String(terminals.get(slot).get(block));
            that.pins[block.getName()] = pin;
            options += '<option value="' + esc(block.getName()) + '"' + (pin === terminal ? ' selected' : '') + '>' +
              esc(baja.SlotPath.unescape(block.getName())) + '</option>';
          });
          html += '<tr><td>' + esc(terminal) + '</td><td><select data-terminal="' + esc(terminal) + '">' + options + '</select></td></tr>';
        });
        that.jq().html(html + '</table>');
      });
    });
  };

  // The blocks whose pin changes: the block chosen for a terminal takes it; the block it replaces is unassigned.
  TerminalAssignment.prototype.doRead = function () {
    var pins = this.pins;
    var changed = {};
    this.jq().find('select').each(function () {
      var terminal = this.getAttribute('data-terminal');
      Object.keys(pins).forEach(function (block) {
        if (pins[block] === terminal && block !== this.value && !changed[block]) {
          changed[block] = UNASSIGNED;
        }
      }, this);
      if (this.value !== UNASSIGNED && pins[this.value] !== terminal) {
        changed[this.value] = terminal;
      }
    });
    return changed;
  };

  TerminalAssignment.prototype.doSave = function (changed) {
    var that = this;
    var names = Object.keys(changed);
    if (!names.length) {
      return;
    }
    var comp = baja.$('baja:Component');
    names.forEach(function (name) {
      comp.add({ slot: name, value: changed[name] });
    });
    return call(that.device, 'saveChangedTerminalAndRespond', comp).then(function (message) {
      if (message) {
        that.jq().find('table').before('<p>' + esc(message) + '</p>');
      }
    });
  };

  return TerminalAssignment;
});
