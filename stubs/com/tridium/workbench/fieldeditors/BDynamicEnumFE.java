// Stand-in for the host's com.tridium.workbench.fieldeditors.BDynamicEnumFE (host API not available here): its dialog() is BWbFieldEditor's.
package com.tridium.workbench.fieldeditors;

import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BDynamicEnumFE extends BWbFieldEditor
{
}
