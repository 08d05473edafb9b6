// Stand-in for the host's com.tridium.wiresheet.BWireSheetPane (host API not available here): the sheet the wires are drawn on (nothing is drawn).
package com.tridium.wiresheet;

import javax.baja.ui.BWidget;

public class BWireSheetPane extends BWidget
{
}
