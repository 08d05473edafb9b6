// Stand-in for the host's com.tridium.workbench.propsheet.BPropertySheet (host API not available here): the property sheet view.
package com.tridium.workbench.propsheet;

import javax.baja.workbench.view.BWbComponentView;

public class BPropertySheet extends BWbComponentView
{
}
