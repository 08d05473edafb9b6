package com.honeywell.irmnano.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * Retrieves terminal numbers for the terminals of the RS and RL controller models.
 **/
public final class HardwareIOTerminalNumber {

	/*
	 * Please See {@link HardwareFunctionBlock}, which represent the terminal type
	 * (BO UI or AO), and terminal ID for the terminal we wish to get the terminal
	 * number from.
	 * 
	 */

	private static final String[] RS3N_BO_TERMINALS = { "15", "17", "19", "7", "9" };
	/**
	 * Each array lists terminal numbers in terminal ID order: ID 1 maps to index 0, so for RS3N a
	 * BO terminal ID of 4 gives "7". Reordering entries changes which physical terminal an ID
	 * resolves to.
	 */
	private static final String[] RS3N_UI_TERMINALS = { "34", "36", "37" };
	/**
	 * RS3N has no AO terminals, so every AO lookup for this model falls outside the range and
	 * returns "".
	 */
	private static final String[] RS3N_AO_TERMINALS = {};
	private static final String[] RS4N_BO_TERMINALS = { "15", "17", "19", "11", "7", "9" };
	private static final String[] RS4N_UI_TERMINALS = { "34", "36", "37", "39" };
	private static final String[] RS4N_AO_TERMINALS = { "26", "29", "30", "33" };
	private static final String[] RS5N_BO_TERMINALS = { "15", "17", "19", "11", "7", "9" };
	private static final String[] RS5N_UI_TERMINALS = { "34", "36", "37", "39" };
	private static final String[] RS5N_AO_TERMINALS = { "26", "29", "30", "33" };
	private static final String[] RL4N_BO_TERMINALS = { "21", "23", "25", "16", "9", "11", "12", "14" };
	private static final String[] RL4N_UI_TERMINALS = { "47", "48", "50", "51", "53", "54", "56", "57", "59", "60" };
	private static final String[] RL4N_AO_TERMINALS = { "32", "34", "36", "38", "40", "42" };
	private static final String[] RL5N_BO_TERMINALS = { "21", "23", "25", "16", "9", "11", "12", "14" };
	private static final String[] RL5N_UI_TERMINALS = { "47", "48", "50", "51", "53", "54", "56", "57", "59", "60" };
	private static final String[] RL5N_AO_TERMINALS = { "32", "34", "36", "38", "40", "42" };
	private static final String[] RL6N_BO_TERMINALS = { "21", "23", "25", "16", "9", "11", "12", "14" };
	private static final String[] RL6N_UI_TERMINALS = { "47", "48", "50", "51", "53", "54", "56", "57", "59", "60" };
	private static final String[] RL6N_AO_TERMINALS = { "32", "34", "36", "38", "40", "42" };
	private static final String[] RL8N_BO_TERMINALS = { "21", "23", "25", "16", "9", "11", "12", "14" };
	private static final String[] RL8N_UI_TERMINALS = { "47", "48", "50", "51", "53", "54", "56", "57", "59", "60" };
	private static final String[] RL8N_AO_TERMINALS = { "32", "34", "36", "38", "40", "42" };

	/**
	 * Keys are exact model name strings; lookups are case sensitive and any unknown model yields
	 * "" rather than an exception.
	 */
	private static Map<String, TerminalList> terminalNumbers = new HashMap<String, TerminalList>();

	static {
		// Filled once at class load and only read afterwards, so concurrent reads need no locking
		// as long as nothing is added later.
		terminalNumbers.put("RS3N", new TerminalList(RS3N_BO_TERMINALS, RS3N_UI_TERMINALS, RS3N_AO_TERMINALS));
		terminalNumbers.put("RS4N", new TerminalList(RS4N_BO_TERMINALS, RS4N_UI_TERMINALS, RS4N_AO_TERMINALS));
		terminalNumbers.put("RS5N", new TerminalList(RS5N_BO_TERMINALS, RS5N_UI_TERMINALS, RS5N_AO_TERMINALS));
		terminalNumbers.put("RL4N", new TerminalList(RL4N_BO_TERMINALS, RL4N_UI_TERMINALS, RL4N_AO_TERMINALS));
		terminalNumbers.put("RL5N", new TerminalList(RL5N_BO_TERMINALS, RL5N_UI_TERMINALS, RL5N_AO_TERMINALS));
		terminalNumbers.put("RL6N", new TerminalList(RL6N_BO_TERMINALS, RL6N_UI_TERMINALS, RL6N_AO_TERMINALS));
		terminalNumbers.put("RL8N", new TerminalList(RL8N_BO_TERMINALS, RL8N_UI_TERMINALS, RL8N_AO_TERMINALS));
	}

	private HardwareIOTerminalNumber() {
	}

	/**
	 * Gets the terminal number for a given terminal id for a given model.
	 * 
	 * @param modelName        {@link String} value of the model name, i.e. "RS3N"
	 * @param fbType           {@link HardwareFunctionBlock} type of the terminal,
	 *                         BO, UI, or AO
	 * @param terminalId       The ID for the type of terminal we want to look for.
	 * @return - the terminal number to be returned as a String.
	 */
	public static String getTerminalNo(String modelName, HardwareFunctionBlock fbType, int terminalId) {
		// An unknown or null model name gives "" before the switch, so callers can treat "" as "no
		// terminal number".
		if (!terminalNumbers.containsKey(modelName)) {
			return "";
		}
		// A null fbType throws a NullPointerException here, because switching on an enum
		// dereferences it.
		switch (fbType) {
		// The service pin has no entry in the terminal tables and always maps to "".
		case ID_TERMINAL_SERVICE_PIN:
			return "";
		case ID_TERMINAL_BO:
			return terminalNumbers.get(modelName).getBOTerminal(terminalId);
		case ID_TERMINAL_UI:
			return terminalNumbers.get(modelName).getUITerminal(terminalId);
		case ID_TERMINAL_AO:
			return terminalNumbers.get(modelName).getAOTerminal(terminalId);
		default:
			return "";
		}
	}

	/**
	 * The TerminalList class is a private class to hold list of terminals so that
	 * they can be more easily retrieved.
	 *
	 */
	private static final class TerminalList {

		private String[] boTerminals;
		private String[] uiTerminals;
		private String[] aoTerminals;

		/**
		 * The arrays are stored by reference and shared with the static constants, so they must
		 * not be modified through this object.
		 */
		private TerminalList(String[] boTerminals, String[] uiTerminals, String[] aoTerminals) {
			this.boTerminals = boTerminals;
			this.uiTerminals = uiTerminals;
			this.aoTerminals = aoTerminals;
		}

		private String getBOTerminal(int terminalId) {
			return getTerminalNumber(boTerminals, terminalId);
		}

		private String getUITerminal(int terminalId) {
			return getTerminalNumber(uiTerminals, terminalId);
		}

		private String getAOTerminal(int terminalId) {
			return getTerminalNumber(aoTerminals, terminalId);
		}

		private String getTerminalNumber(String[] terminalList, int terminalId) {
			// Terminal IDs are one based; zero, negative or too large IDs return "" instead of
			// throwing. For an array of 4 entries only IDs 1 to 4 are valid.
			if (terminalId > 0 && terminalId <= terminalList.length) {
				return terminalList[terminalId - 1];
			}
			return "";
		}

	}
}
