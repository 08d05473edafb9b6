package com.honeywell.irmnx.migrator.utils;

import javax.baja.util.Lexicon;

/**
 * The migrator's lexicon. Derived from its callers, which read texts with getLexicon().getText(key[, args]).
 * It is the lexicon of the module the migrator's classes belong to, the one BSpyderToIrmNxMigrator reads
 * too, so that the migration type texts the tool passes to MigratingJob compare equal there.
 */
public final class MigratorLexicon
{
  private MigratorLexicon()
  {
  }

  public static Lexicon getLexicon()
  {
    // Lexicon.make is keyed by this class, so callers get the lexicon of the module that holds the
    // migrator's classes.
    return Lexicon.make(MigratorLexicon.class);
  }
}
