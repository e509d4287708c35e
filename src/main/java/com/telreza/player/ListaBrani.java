/*
 * Builds a shared index of the asset folders as tabs and their mp3 files as tracks, turning folder
 * and file names into display names and back. The constructor first lists the top-level assets
 * whose names contain "____" and stores them as tab titles in listaTab. It then lists each
 * folder's contents, using fromDisplayToPath to rebuild the folder name from the title.
 * getPathBrano uses the same reverse conversion to form an asset path.
 */
package com.telreza.player;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

/**
 * ListaBrani è la factory di riferimento al di là del dominio.
 * 
 * Non a caso è un Singleton.
 */
public class ListaBrani {

  /**
   * Created on the first getInstance call, and only that call's context is used for loading.
   */
  private static ListaBrani brani = null;

  private String[] listaTab;

  /**
   * Holds one track array per tab, in the same order as listaTab; an entry is null if listing that
   * folder failed.
   */
  private ArrayList<String[]> listaBraniInTab;

  /**
   * Obtains the instance.
   * 
   * Es: ListaBrani.getInstance(context).
   * 
   * @param context
   * @return il singleton in questione
   */
  public static ListaBrani getInstance(Context context) {
    if (brani == null) {
      brani = new ListaBrani(context);

    }
    return brani;
  }

  private ListaBrani(Context context) {

    caricaLista(context);

  }

  private void caricaLista(Context context) {

    try {
      String[] listaTabOld = context.getAssets().list("");
      ArrayList<String> listaTabNew = new ArrayList<String>();
      for (int i = 0; i < listaTabOld.length; i++) {
        if (listaTabOld[i].contains("____")) {
          listaTabNew.add(fromPathToDisplay(listaTabOld[i]));
        }
      }
      listaTab = listaTabNew.toArray(new String[] {});

      listaBraniInTab = new ArrayList<String[]>();

      // This must run after listaTab is assigned, because fromDisplayToPath looks up titles in
      // listaTab.
      for (int i = 0; i < listaTab.length; i++) {
        listaBraniInTab.add(getListaBraniInTab(i, context));
      }

    } catch (IOException e) {
      e.printStackTrace();
    }

  }

  private String[] getListaBraniInTab(int indiceTab, Context context) {
    String[] risultato = null;

    try {

      risultato =
          context.getAssets().list(fromDisplayToPath(listaTab[indiceTab]));
      for (int i = 0; i < risultato.length; i++) {
        risultato[i] = fromPathToDisplay(risultato[i]);

      }

    } catch (IOException e) {
      e.printStackTrace();
      risultato = null;
    }
    return risultato;
  }

  public String[] getListaBraniInTab(int indiceTab) {

    Log.w("piccininimix", "indice = :" + indiceTab);

    return listaBraniInTab.get(indiceTab);
  }

  /**
   * @param tabIndex
   *          : indice tra 0 e getNumTab()-1
   * @param bottone
   *          : nome visualizzato del brano nel tab
   * @return il percorso relativo del brano in questione
   */
  public String getPathBrano(int tabIndex, String bottone) {

    return fromDisplayToPath(listaTab[tabIndex]) + "/" + fromDisplayToPath(bottone)
        + ".mp3";
  }

  public String[] getListaTab() {
    return listaTab;
  }

  public int getNumTab() {
    return listaTab.length;
  }

  private String fromPathToDisplay(String name) {
    String conversion = name;
    if (conversion.endsWith(".mp3")) {
      conversion = conversion.substring(0, conversion.length() - 4);
    }
    // 01234567890123456789012345678901
    // 11____Rap_60s
    if (conversion.contains("____")) {
      // Drops the first six characters, which fits a two-digit number plus four underscores:
      // "11____Rap_60s" becomes "Rap_60s", then "Rap 60s".
      conversion = conversion.substring(6, conversion.length());
    }
    conversion = conversion.replace("_", " ");
    // Four apostrophes after a vowel stand for its grave-accented form; fromDisplayToPath reverses
    // this.
    conversion = conversion.replace("a''''", "à");
    conversion = conversion.replace("o''''", "ò");
    conversion = conversion.replace("e''''", "è");
    return conversion;
  }

  private String fromDisplayToPath(String name) {
    String prefix = "";
    String conversion = name;
    for (int i = 0; i < listaTab.length; i++) {
      if (name.trim().equals(listaTab[i].trim())) {
        // The prefix is the title's 1-based position, padded to two digits: index 0 gives "01____"
        // and index 10 gives "11____". It matches the real folder only if the asset listing order
        // follows the numbering.
        if (i < 9) {
          prefix = "0" + (i + 1) + "____";
        } else {
          prefix = (i + 1) + "____";
        }
        break;
      }
    }
    conversion = prefix + name.replace(" ", "_");
    conversion = conversion.replace("à", "a''''");
    conversion = conversion.replace("ò", "o''''");
    conversion = conversion.replace("è", "e''''");
    return conversion;
  }

}
