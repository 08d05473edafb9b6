package com.honeywell.irmnano.ui;

import com.tridium.workbench.fieldeditors.BStringFE;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BTextEditorPane;
import javax.baja.ui.text.BTextEditor;

/**
 * Field editor for password hints that sizes its text pane to fit the hint text.
 */
@NiagaraType
public class BIrmSetPasswordHintsFE extends BStringFE
{

	public Type getType()
	{
		return TYPE;
	}


	public BIrmSetPasswordHintsFE()
	{
	}

	public static final Type TYPE = Sys.loadType(BIrmSetPasswordHintsFE.class);
	
	/** Horizontal scroll bar width */
	private static final int HSCROLL_BAR_WIDTH = 2;
	
	/** Vertical scroll bar width */
	private static final int VSCROLL_BAR_WIDTH = 1;
	
	/**
	 * This method called when we want to load a new value into the widget.
	 * @param value the object that must be converted into a widget value
	 */
	protected void doLoadValue(BObject value, Context cx)
	{
		super.doLoadValue(value, cx);
		BWidget widget = getContent();
	    if (widget instanceof BTextEditorPane)
	    {
	    	BTextEditorPane pane = (BTextEditorPane)widget;
	    	BTextEditor textEditor = pane.getEditor();
		    String text = textEditor.getText();
		    // An empty hint yields one empty line, so the pane still gets at least two visible
		    // rows.
		    String[] lines = text.split("\n");
		    int lineLen;
		    int visibleColumns = pane.getVisibleColumns();
		    // Starts at the current visible width so that the pane only ever grows and never
		    // shrinks.
		    int currLineLen = lineLen =  visibleColumns;
		    // get the max line length, from all the lines
		    for (String line : lines)
		    {
		       // Each line gets two extra columns; for example a 40-character line asks for 42
		       // columns.
		       currLineLen = line.length() + HSCROLL_BAR_WIDTH; 
		       if (lineLen < currLineLen)
		       {
		    		   lineLen = currLineLen;
		       }
		       
		    }

		    // One extra row is kept; for example a three-line hint sets four visible rows.
		    pane.setVisibleRows(lines.length + VSCROLL_BAR_WIDTH);
		    if (visibleColumns < lineLen)
		    {
		    		pane.setVisibleColumns(lineLen);
		    }		    
		    
	    }
	}

	
}
