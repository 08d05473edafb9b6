// Stand-in for the host's javax.baja.workbench.nav.tree.BNavTree (host API not available here): the navigation tree; its selection is held by BTransferWidget.
package javax.baja.workbench.nav.tree;

import javax.baja.ui.transfer.BTransferWidget;

public class BNavTree extends BTransferWidget
{
}
