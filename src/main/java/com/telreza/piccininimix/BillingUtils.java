/*
 * Keeps a per-device unlock token for the Plus purchase in private SharedPreferences and uses it
 * to decide whether to unlock Plus. The token is the Base64 of an AES encryption of the device's
 * hex GSF id, with a 16-byte key derived through PBKDF2 from a fixed password and salt, so the
 * same device always computes the same token. verificaStringa compares the stored token with a
 * freshly computed one and unlocks on a match; when it is missing or different, and a lookup is
 * allowed, verifyItem queries the billing inventory asynchronously and, if the SKU was bought,
 * writes the token and unlocks. showTrial and showPlus are the dialogs around the purchase.
 */
package com.telreza.piccininimix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.telreza.piccininimix.inappbilling.util.IabHelper;
import com.telreza.piccininimix.inappbilling.util.IabResult;
import com.telreza.piccininimix.inappbilling.util.Inventory;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class BillingUtils {
	
	/**
	 * The same charset turns both the device id and the salt into bytes, so the derived key and
	 * token stay the same between runs.
	 */
	private static final String CODIFICA_STRINGHE = "ASCII";
	private static final String nomeFile = "com.telreza.piccininimix.plusauth";
	private static final String nomeCampo = "plusauth";
	private static final String ID_KEY = "android_id";
	/**
	 * The Google services content provider, queried below for the device's android_id row.
	 */
	private static final Uri URI = Uri.parse("content://com.google.android.gsf.gservices");
	   
    /**
     * The Plus state changes only through sbloccaPlus on a match, or later inside verifyItem's
     * callback; a mismatch never removes a token that is already stored.
     */
    public static void verificaStringa(PiccininiMixApp context, Activity mainActivity, boolean cercaSulServer) {
    	// Guardo se c'è od è presente una stringa di autorizzazione sul file
    	SharedPreferences sharedPref = context.getSharedPreferences(nomeFile, Context.MODE_PRIVATE);
    	String plusAuth = sharedPref.getString(nomeCampo, "");
    	// Trimming both sides keeps stray whitespace from making an otherwise equal token fail the
    	// comparison.
    	plusAuth = plusAuth.trim();    	
    	// A missing key and a blank value both take this branch, because getString returns the ""
    	// default when the key is absent.
    	if (plusAuth.equals("")) {    		
    		    		    		    		
    		 // With cercaSulServer false a missing token ends the check here, leaving Plus locked
    		 // for this run.
    		 if (cercaSulServer) {
    			// Cerco di vedere se l'utente ha acquistato PlusItem   			 
	    		 BillingUtils.verifyItem(context, mainActivity, 
	         				InAppBillingWrapper.getInstance().getMHelper(), 
	         				InAppBillingWrapper.getInstance().getITEM_SKU(),
	         				false);     			 
    		 }
    		
    	} else {
	    	String plusAuthRegolare = creaStringaAutorizzazione(context);
	    	plusAuthRegolare = plusAuthRegolare.trim();	    		    			    		    	
	    	// The match requires encryption to give identical output for the same id and key on
	    	// every call, because the token is recomputed rather than decrypted.
	    	if (plusAuth.equals(plusAuthRegolare)) {	    		
	    		context.sbloccaPlus();
	    	} else {	    				    		
	    		
	    		if (cercaSulServer) {	    			
		    		 BillingUtils.verifyItem(context, mainActivity, 
		         				InAppBillingWrapper.getInstance().getMHelper(), 
		         				InAppBillingWrapper.getInstance().getITEM_SKU(),
		         				false);     			 
	    		}
	    	}
    	}
    }
    
    public static void creaEScriviStringaAutorizzazioneSuFile(PiccininiMixApp context) {
	    	String plusAuth = creaStringaAutorizzazione(context);
	    	
	    	
			// Scrivo il file
			SharedPreferences sharedPref = context.getSharedPreferences(nomeFile, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString(nomeCampo,plusAuth);
			// commit writes synchronously, so the token is saved before Plus is unlocked in
			// memory.
			editor.commit();
			context.sbloccaPlus();
    }
    
    /**
     * Returns null whenever a step inside fails, such as an id that cannot be read or a failed key
     * derivation or encryption.
     */
    private static String creaStringaAutorizzazione(Context context) {
    	// Ottengo l'id unico del device
    	String result = null;
		try {
			result = BillingUtils.cifraByteArrayConPassword(BillingUtils.getGsfAndroidId(context).getBytes(CODIFICA_STRINGHE), "pippopippopippo");
		} catch (UnsupportedEncodingException e) {			
			e.printStackTrace();
		}
    	
    	return result;          		
    }
        
    private static String getGsfAndroidId(Context context) {
        String result = null;
        String[] params = { ID_KEY };
        Cursor c = context.getContentResolver().query(URI, null, null, params, null);
        // Returns null when the provider gives no row or fewer than two columns, because the value
        // is read from column index 1.
        if (!c.moveToFirst() || c.getColumnCount() < 2) {
               return null;
        }
        try {
               // The provider value is decimal and is stored as hex; for example "1234567890"
               // becomes "499602d2", and text that is not a number gives null.
               result =  Long.toHexString(Long.parseLong(c.getString(1)));
        } catch (NumberFormatException e) {
               result = null;
        }
        return result;
    }
    
    
    
    /**
     * Derives the key from the password, encrypts the bytes, then Base64-encodes the result so it
     * can be stored as a string.
     */
    private static String cifraByteArrayConPassword(byte[] byteArrayInChiaro, String password) {
		// genero la chiave di cifratura da 16 byte (128 bit)
		byte[] chiaveDiCifratura  = generaChiaveAesDaPassword(password);
		
		// cifro il byte array
		byte[] masterKeyCifrataByteArray = BillingUtils.cifra(chiaveDiCifratura, byteArrayInChiaro);
		
		// la converto in stringa
		String masterKeyCifrata = BillingUtils.convertToBase64(masterKeyCifrataByteArray);
		
		return masterKeyCifrata;
		
	}
    
    @SuppressLint("TrulyRandom")
	private static byte[] cifra(byte[] raw, byte[] clear) {

		// The raw bytes from generaChiaveAesDaPassword are 16 long, which AES accepts as a 128-bit
		// key.
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher;
		
		try {
			cipher = Cipher.getInstance("AES");		
			
			
			
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			
			
			// Any of the exceptions below is only printed, and the method then returns null
			// instead of ciphertext.
			byte[] encrypted = cipher.doFinal(clear);
			
			return encrypted;
		} catch (NoSuchAlgorithmException e) {			
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {			
			e.printStackTrace();
		} catch (InvalidKeyException e) {			
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {			
			e.printStackTrace();
		} catch (BadPaddingException e) {			
			e.printStackTrace();
		}
		
		return null;
		
	}
    
    private static byte[] generaChiaveAesDaPassword(String password) {
		// genero la chiave di cifratura da 16 byte (128 bit)
		byte[] salt = null;
		try {
			salt = "LongStringForExtraSecurity@#$!%^&*(*)1234567890".getBytes(CODIFICA_STRINGHE);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
			
		// 1000 PBKDF2 iterations with a 128-bit length yield exactly the 16 key bytes the cipher
		// needs.
		PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray(), salt, 1000, 128);
		try {
			SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
			SecretKeySpec secretKey = new SecretKeySpec(factory.generateSecret(pbeKeySpec).getEncoded(), "AES");
			
			return secretKey.getEncoded();
			
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		}
		return null;
    
	}
    
    private static String convertToBase64(byte[] data) {
		// Base64.DEFAULT ends the output with a line break, and trim drops it so stored and
		// recomputed tokens compare equal.
		return Base64.encodeToString(data, 0, data.length, Base64.DEFAULT).trim();
    }
    
    
	/**
	 * Returns at once; the listener runs when the inventory query finishes, so the unlock happens
	 * later and not within this call.
	 */
	public static void verifyItem(final PiccininiMixApp application, final Activity mainActivity, IabHelper mHelper, final String ITEM_SKU, final boolean momentoDellAcquisto) {
    	// Ottieni i dati sull'acquisto
    	IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener
	        = new IabHelper.QueryInventoryFinishedListener() {
	    		
	    		
	    		@Override
	    		public void onQueryInventoryFinished(IabResult result,
	    				Inventory inventory) {
	    		
					// A failed query is only logged, leaving the stored token and the Plus state
					// as they were.
					if (result.isFailure()) {	    			
						
						Log.w("PiccininiMix", "verifyItem failure");
						
				    } else {
				    	Log.i("PiccininiMix", "verifyItem success");
				        			        
				        // Verifico che sia stato acquistato l'item
				        if (inventory.getPurchase(ITEM_SKU) != null) { 
				        	
				        	BillingUtils.creaEScriviStringaAutorizzazioneSuFile(application);        	
				        	// The confirmation dialog appears only for a check made right after
				        	// buying; verificaStringa always passes false here, so startup checks
				        	// unlock silently.
				        	if (momentoDellAcquisto) {				        	
				                BillingUtils.showPlus(mainActivity);
				        	}
				        }
				        			        
				    }
	    		}
    		};
    	mHelper.queryInventoryAsync(mReceivedInventoryListener);
    	
    	
    }
    
    /**
     * Non-cancelable dialog telling the user Plus was not bought; the positive button starts a
     * purchase through InAppBillingWrapper and the negative one only closes it.
     */
    public static void showTrial(final Activity mainActivity) {
		  AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
	      builder.setTitle("PiccininiMix");  	
	      
	      
    	      
	         	  
	          	
	      builder.setMessage(
   	    		"Non hai acquistato PiccininiMix Plus. \n"+ 
        		" \n"+
        		"Nella versione normale è possibile ascoltare tutti i " +
	      		"brani delle prime 2 sezioni e i primi 4 brani " +
	      		"di ogni altra sezione e nessun brano delle sezioni " +
	      		"Mondiali 2006, per un totale di 94 brani gratuiti! " +
	      		"Nella versione normale non è inoltre possibile impostare " +
	      		"i brani come suoneria delle chiamate, suono delle notifiche e della sveglia." +
	      		" \n"+
        		" \n"+
        		" Se pensi di avere effettuato correttamente l'acquisto della versione Plus" +
        		" prova a chiudere e riaprire PiccininiMix accertandoti di avere una connessione Internet " +
        		"attiva. Se i problemi continuano contattaci a supporto@mail.example");	          	
	      	      
	      // Turning off cancel means the dialog can only be closed with one of its two buttons,
	      // not with BACK or an outside tap.
	      builder.setCancelable(false);
	      builder.setPositiveButton("Acquista ora PiccininiMix Plus!", new DialogInterface.OnClickListener() {	          
	    	  @Override
			  public void onClick(DialogInterface dialog, int id) {
	    		  InAppBillingWrapper.getInstance().eseguiAcquisto(mainActivity);
	    	  }
			  
		   });
	      builder.setNegativeButton("No grazie", new DialogInterface.OnClickListener() {
	          @Override
			public void onClick(DialogInterface dialog, int id) {
	        	  
	                dialog.dismiss();
	           }
	       });
	      
	      
	      
	      builder.show();
	}
    
	/**
	 * Non-cancelable confirmation after a purchase; its single button only closes the dialog.
	 */
	public static void showPlus(final Activity mainActivity) {
		  AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
	      builder.setTitle("PiccininiMix Plus");  	
	      
	     	
	      builder.setMessage(
	    		"Complimenti! Hai acquistato con successo PiccininiMix " +
	      		"Plus! Se i contenuti Plus sono ancora bloccati prova " +
	      		"a chiudere e riaprire PiccininiMix accertandoti di avere " +
	      		"una connessione Internet attiva. Se i problemi continuano " +
	      		"contattaci a supporto@mail.example");	          	
	      	      
	      builder.setCancelable(false);
	      builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {	          
	    	  @Override
			  public void onClick(DialogInterface dialog, int id) {	    		  
	    		  dialog.dismiss();
	    	  }
			  
		   });
	          	      
	      builder.show();
	}
	 

}
