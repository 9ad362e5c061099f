package jp.dradania.ht.devicelibrary;

import android.graphics.Rect;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import device.common.DecodeResult;
import device.common.DecodeStateCallback;
import device.common.EngineConfig;
import device.sdk.Information;
import device.sdk.ScanManager;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Scanner control library for the IT-G400, DT-X400, DT-X450, IT-G600 and IT-G650 devices.<br>
 * Models without a scanner module (IT-G600-WC01) and unknown models are not supported.
 */
public class ScannerLibrary {
	/**
	 * Last decode state reported by the callback. openScanner waits for 2 and closeScanner waits
	 * for 4.
	 */
	private DecodeStateCallback mStateCallback;
    private volatile int g_state;

    private ScanManager				mScanManager;
    private Information				mInformation;
    private DecodeResult			mDecodeResult;

	/**
	 * Created on first use. Later lines call mScanManager directly only after an earlier
	 * getmScanManager() in the same method has created it; keep that order when moving code.
	 */
	private ScanManager getmScanManager() {
		if(mScanManager == null){
			mScanManager = new ScanManager();
		}
		return mScanManager;
	}

	private Information getmInformation() {
		if(mInformation == null){
			mInformation = new Information();
		}
		return mInformation;
	}

	/**
	 * One DecodeResult is reused for every getScanResult call.
	 */
	private DecodeResult getmDecodeResult() {
		if(mDecodeResult == null){
			mDecodeResult = new DecodeResult();
		}
		return mDecodeResult;
	}

	/**
	 * The callback only records the latest state in g_state. openScanner and closeScanner register
	 * it around their polling loops and unregister it afterwards.
	 */
	private DecodeStateCallback getmStateCallback(){
		if(mStateCallback == null){
			mStateCallback = new DecodeStateCallback() {
				@Override
				public void onChangedState(int state) {
					super.onChangedState(state);
					g_state = state;
				}
			};
		}
		return mStateCallback;
	}


    private String g_device					= "";								// Device Name
    private String g_deviceModel			= "";								// Device Model Name
    private String g_undefined				= "undefined";						// 	Undefined

    private String g_device_ITG400 			= "IT-G400";						//	IT-G400
    private String g_device_DTX400			= "DT-X400";						//	DT-X400
    private String g_device_DTX450			= "DT-X450";						//	DT-X450
    private String g_device_ITG600			= "IT-G600";						//	IT-G600
    private String g_device_ITG650			= "IT-G650";						//	IT-G650
    private String g_deviceModel_DTX400Laser = "DT-X400-10";					//	DT-X400 (Laser Module)
    private String g_deviceModel_DTX450Laser = "DT-X450-10";					//	DT-X450 (Laser Module)
    private String g_deviceModel_ITG600NoScanner = "IT-G600-WC01";				//	IT-G600 (without scanner module)

    // [0]: symbology ID, [1]: symbology type of the scanner driver
    private final int[][] g_symbologyTable =
    		{
    		    {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12,
    		     13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 23},
    		    {3, 10, 11, 13, 15, 16, 18, 19, 21, 25, 26, 24,
    		     62, 64, 33, 34, 38, 40, 42, 45, 49, 56, 57, 58}
    		};

	/**
	 * Returns the model name
	 * @return device name
	 */
    private String CheckDevice(){
	    	// The model name is looked up once and cached; "" means not looked up yet. A name
	    	// starting with a known model is cut to that model, e.g. any name starting with
	    	// "DT-X450" becomes "DT-X450". Anything else becomes "undefined", which the public
	    	// methods treat as unsupported.
	    	try {
				if(g_device.equals("")){
					g_device = getmInformation().getModelName();
					if(g_device.startsWith(g_device_ITG400)){
						g_device = g_device_ITG400;
					}else if(g_device.startsWith(g_device_DTX400)){
						g_device = g_device_DTX400;
					} else if(g_device.startsWith(g_device_DTX450)){
						g_device = g_device_DTX450;
					}else if(g_device.startsWith(g_device_ITG600)){
						g_device = g_device_ITG600;
					}else if(g_device.startsWith(g_device_ITG650)){
						g_device = g_device_ITG650;
					}else{
						g_device = g_undefined;
					}
				}
			} catch (RemoteException e) {
				// On RemoteException, g_device stays "", so the lookup is retried on the next
				// call. This call returns "", which does not match "undefined".
				e.printStackTrace();
			}
	    	return g_device;
    }

    /**
	 * Returns the part number (model)
	 * @return device model name
	 */
    private String CheckDeviceModel(){
	    	// Same caching for the part number. Only the two laser part numbers and the no-scanner
	    	// part number are kept; every other part number becomes "undefined". Here "undefined"
	    	// is the normal result for imager models and is not treated as unsupported.
	    	try {
				if(g_deviceModel.equals("")){
					g_deviceModel = getmInformation().getPartNumber();
					if(g_deviceModel.startsWith(g_deviceModel_DTX400Laser)){
						g_deviceModel = g_deviceModel_DTX400Laser;
					}else if(g_deviceModel.startsWith(g_deviceModel_DTX450Laser)){
						g_deviceModel = g_deviceModel_DTX450Laser;
					}else if(g_deviceModel.startsWith(g_deviceModel_ITG600NoScanner)){
						g_deviceModel = g_deviceModel_ITG600NoScanner;
					}else{
						g_deviceModel = g_undefined;
					}
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
	    	return g_deviceModel;
    }

    private boolean CheckSymbology(int sym) {

		// Valid IDs are exactly the public int fields of CONSTANT.SYMBOLOGY, found by reflection.
		// So ALL (999) passes here, and any field added there becomes a valid argument for every
		// symbology method. It then also needs a column in g_symbologyTable.
		for (Field field : CONSTANT.SYMBOLOGY.class.getFields()) {
			try {
				// Only int-typed fields count; a field of any other type is ignored.
				if (field.getType().toString().equals("int")){
					if(sym == new Integer(field.get(null).toString())){
						return true;
					}
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
    	return false;
    }

    // change form symType to symbologyID
    private int change_symType_to_symbologyID(int symType) {
    		// 0 from the driver means no symbology and maps straight to 0 without the search.
    		if(symType != 0) {

    			for (Field field : CONSTANT.SYMBOLOGY.class.getFields()) {
    				try {
    					if (field.getType().toString().equals("int")){
    						int symbologyID = Integer.parseInt(field.get(null).toString());
    						if(symbologyID != CONSTANT.SYMBOLOGY.ALL) {
    							// Reverse lookup of g_symbologyTable: finds the ID whose driver
    							// type equals symType, e.g. driver type 49 gives QR (21). ALL
    							// (999) has no column and is skipped before indexing. A type with
    							// no match falls through to 0, the same value as "no symbology".
    							if(symType == g_symbologyTable[1][symbologyID - 1]) {
    								return symbologyID;
    							}else if(symType == 58) {
    								return ScannerLibrary.CONSTANT.SYMBOLOGY.UPCE;
    							}
    						}
    					}
    				} catch (IllegalAccessException e) {
    					e.printStackTrace();
    				}
    			}
    		}
    		return 0;
    }

	/**
	 * Enables the scanner engine and waits until it has started (up to 5 seconds).<br><br>
	 * @return ScannerLibrary.CONSTANT.RETURN.SUCCESS: open success<br>
	 * <br>
	 * ScannerLibrary.CONSTANT.RETURN.ERROR_NOTOPENED: opening timed out<br>
	 * <br>
	 * ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED: does not support<br>
	 */
	public int openScanner(){
		// Every public method starts with a model gate. The part number IT-G600-WC01 (no scanner
		// module) or an unrecognised model name returns ERROR_UNSUPPORTED before the driver is
		// touched.
		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
            return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		boolean openSuccess = true;
		boolean sts;
		long millisecond = System.currentTimeMillis();

		// 1 means the engine is already enabled; enabling and waiting are then skipped. -2 gets a
		// 300 ms pause, but the value is not read again, so it is then handled as "not enabled".
		int decodeEnable = getmScanManager().aDecodeGetDecodeEnable();
		if (decodeEnable == -2) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        sts = decodeEnable == 1 ? true : false;
		if ( true != sts ) {
			// Enable is requested first, then the callback is registered so its state reports
			// reach g_state during the wait.
			mScanManager.aDecodeSetDecodeEnable(1);
			mScanManager.aRegisterDecodeStateCallback(getmStateCallback());

			// Polls for at most 5000 ms until the callback reports state 2. While the state is 10
			// or 11 it polls every 200 ms, otherwise every 50 ms.
			while (g_state!=2 && System.currentTimeMillis()-millisecond<5000){
				try {
					if (g_state==10 || g_state==11){
						// 待機
						Thread.sleep(200);
					}else{
						Thread.sleep(50);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Only a wait longer than 5000 ms counts as failure; the elapsed time is logged.
			if (System.currentTimeMillis()-millisecond>5000){
				Log.e("ScannerLibrary","opening timeout!" + String.valueOf(System.currentTimeMillis()-millisecond));
				openSuccess = false;
			}

		// Unregistered on both success and timeout, because the callback is only needed for the
		// wait.
		mScanManager.aUnregisterDecodeStateCallback(mStateCallback);
		}

		//スキャナ再オープン時、データストリーム初期化フラグをOFFにする。
        StreamEx.mInitialized = 0;

		// Also reached directly when the engine was already enabled, which always returns SUCCESS.
		if(openSuccess) {
            return CONSTANT.RETURN.SUCCESS;
		}else {
            return CONSTANT.RETURN.ERROR_NOTOPENED;
		}
	}

	/**
	 * Disables the scanner engine and waits until it has stopped (up to 2 seconds).<br><br>
	 *
	 * @return	ScannerLibrary.CONSTANT.RETURN.SUCCESS: close success<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED: does not support<br>
	 *			<br>
	 */
	public int closeScanner(){
		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
           return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// The enable state is read before disabling, so the wait below runs only if the engine was
		// running (value above 0).
		long millisecond = System.currentTimeMillis();
		int sts = getmScanManager().aDecodeGetDecodeEnable();

		// Disable is sent before the callback is registered.
		mScanManager.aDecodeSetDecodeEnable(0);

		mScanManager.aRegisterDecodeStateCallback(getmStateCallback());
		if (sts > 0) {
			// Waits up to 2000 ms for the callback to report state 4.
			while (g_state!=4 && System.currentTimeMillis()-millisecond<2000){
				try{
					Thread.sleep(50);
				}catch (InterruptedException e){
					e.printStackTrace();
				}
			}
			// A timeout is only logged; the method still returns SUCCESS.
			if (System.currentTimeMillis()-millisecond > 2000){
				Log.e("ScannerLibrary","closing timeout! " + String.valueOf(System.currentTimeMillis()-millisecond));
			}
		}else if (sts == -2){
			Log.e("ScannerLibrary","skip closing!");
		}

		// The callback is unregistered on every path, including when no wait took place.
		mScanManager.aUnregisterDecodeStateCallback(mStateCallback);
        return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Checks if the scanner engine is running<br><br>
	 * @return	true: scanner engine has started<br>
	 * 			<br>
	 * 			false: scanner engine has not started<br>
	 * 			<br>
	 */
	public boolean isScannerOpen(){
		int sts;
		boolean retStatus;

		// Only 1 counts as open; 0, -2 and any other value read as closed.
		sts = getmScanManager().aDecodeGetDecodeEnable();
		if( sts == 1 ) { retStatus = true; }
		else           { retStatus = false; }

		return retStatus;
	}

	/**
	 * Sets the scanner automatic scan start startup time before trigger button is pressed<br><br>
	 *
	 * @param   millisecond          scanner automatic scan start startup time (0, or 1000 - 10000) milliseconds<br>
	 *						0: set the trigger button startup function to disabled<br>
	 *			<br>
	 * @return	ScannerLibrary.CONSTANT.RETURN.SUCCESS: set success<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER: parameter error<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED: does not support<br>
	 *			<br>
	 */
	public int setTriggerKeyStartupTime(int millisecond) {
		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
           return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// 設定値チェック
		if(((millisecond != 0) && (millisecond < 1000)) || (millisecond > 10000)) {
            // Reached for 1 to 999, negatives, and values above 10000; 0 is the only value below
            // 1000 that is allowed.
            return CONSTANT.RETURN.ERROR_PARAMETER;
		}

		if (millisecond != 0) {
			getmScanManager().aDecodeSetScanKeyStartUp(1);
			getmScanManager().aDecodeSetScanKeyStartUpTime(millisecond);
		}else {
			// Disabling leaves the stored startup time as it is.
			getmScanManager().aDecodeSetScanKeyStartUp(0);
		}
        return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Gets the setting value of time to enable automatic scan function after pressing the trigger button<br><br>
	 * @return	milliseconds  Returns the setting value of time to enable automatic scan function after pressing the trigger button<br>
	 *			<br>
	 *			0: The trigger button startup function is setting OFF<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED: does not support<br>
	 */
	public int getTriggerKeyStartupTime() {
		int rc, miliSeconds = 0;

		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
	           return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// The time is read only when startup is on, so an off setting reads as 0 even though a
		// time is still stored.
		rc = getmScanManager().aDecodeGetScanKeyStartUp();
		if(rc == 0) {
			miliSeconds = 0;	// startup setting is OFF
		}else {
			miliSeconds = getmScanManager().aDecodeGetScanKeyStartUpTime();
		}
		return miliSeconds;
	}

	/**
	 * Initializes the scanner module settings<br><br>
	 *
	 * @return   ScannerLibrary.CONSTANT.RETURN.SUCCESS: set success<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED: does not support<br>
	 *			<br>
	 */
	public int setDefaultAll() {
		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
           return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		getmScanManager().aDecodeSetDefaultAll();

        return CONSTANT.RETURN.SUCCESS;
	}


	/**
	 * Gets the API version of the scanner driver<br><br>
	 * @return  the version of Scanner Driver, or "" for models without scanner.<br>
	 *			  <br>

	 */
	public String getAPIVersion() {
		String ver = "";

		// Laser models report only the numeric version; other models report "<API
		// version>/<numeric version>". The no-scanner model returns "". An unrecognised model also
		// falls through to the combined form.
		if(CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser))	{
			ver = String.valueOf(getmScanManager().aDecodeAPIGetVersion());
		}else if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner)){
			// no scanner module: empty version
		}else {
			ver = getmScanManager().aDecodeGetAPIVersion() + "/" + String.valueOf(getmScanManager().aDecodeAPIGetVersion());
		}
		return ver;
	}


	/**
	 * Gets the module version<br><br>
	 * @return	the version of module, or "" for models without scanner.<br>
	 *			<br>

	 */
	public String getModuleVersion() {
		String ver = "";

		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner))	{
			// no scanner module: empty version
		}else {
			ver = getmScanManager().aDecodeGetModuleVersion();
		}
		return ver;
	}



	/**
	 * The class used to store information about the last data read from the scanner.
	 */
	static public class ScanResult {
		/**
		 * barcode value (byte array)<br>
		 *      null : no value (when nothing has been read)<br>
		 */
		public byte[] value;
		/**
		 * symbology ID of the barcode that was read<br>
		 *        <br>
		 * For details, see the CONSTANT.SYMBOLOGY class fields<br>
		 */
		public int symbologyID;
		/**
		 * barcode value byte size<br>
		 */
		public int length;
		/**
		 * decode time in milliseconds<br>
		 */
		public int time;

		/**
		 * AIM ID - first byte of barcode AIM character (ASCII character)<br>
		 *      0 : no value<br>
		 */
		public byte aimID;
		/**
		 * AIM modifier - second byte of barcode AIM character (ASCII character)<br>
		 *        0 : no value<br>
		 */
		public byte aimModifier;
		/**
		 * symbology name<br>
		 */
		public String symbologyName;

		/**
		 * Initializes the values of ScanResult.
		 */
		private void clear() {
			this.symbologyID = 0;
			this.length = 0;
			this.time = 0;
			this.value = null;
			this.aimID = 0;
			this.aimModifier = 0;
			this.symbologyName = "";
		}
	}

	/**
	 * Acquires the raw data and additional information of the last data read from the scanner device<br><br>
	 * @return      ScannerLibrary.CONSTANT.RETURN.SUCCESS: assignment success<br>
	 *				<br>
	 *				ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER: parameter error<br>
	 *				<br>
	 *				ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED: does not support<br>
	 *				<br>
	 * @param  result	ScanResult instance to which to write barcode data<br>
	 */
	public int getScanResult(ScanResult result) {

		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(this.g_undefined)){
            return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		if (result == null) {
            return CONSTANT.RETURN.ERROR_PARAMETER;
		}

		// recycle() resets the shared DecodeResult before the driver fills it. Its fields are then
		// copied into the caller's ScanResult.
		getmScanManager().aDecodeGetResult(getmDecodeResult().recycle());

		// Cleared first, so every field starts from the documented defaults.
		result.clear();
		result.length = getmDecodeResult().decodeLength;
		result.time = getmDecodeResult().decodeTimeMillisecond;
		result.value = getmDecodeResult().decodeValue;
		result.aimID =  getmDecodeResult().letter;
		result.aimModifier = getmDecodeResult().modifier;
		result.symbologyName = getmDecodeResult().symName;

		// The driver symbology type is translated back to this class's IDs; an unknown type gives
		// 0.
		result.symbologyID = change_symType_to_symbologyID(getmDecodeResult().symType);

		// These symbology names mark a failed read. Value, AIM bytes and ID are reset, and
		// symbologyName becomes null rather than the "" set by clear(). The decode time is kept.
		if (result.symbologyName.equals("READ_FAIL") ||
				result.symbologyName.equals("READ FAIL") ||
				result.symbologyName.equals("SCAN AGAIN")) {
			// no barcode was read
			result.length = 0;
			result.value = null;
			result.aimID = 0;
			result.aimModifier = 0;
			result.symbologyName = null;
			result.symbologyID = 0;
		}
		else if (result.length == 0) {
			// empty result
			result.value = null;
			result.aimID = 0;
			result.aimModifier = 0;
			result.symbologyName = null;
			result.symbologyID = 0;
		}

		return CONSTANT.RETURN.SUCCESS;
	}

  /**
	 * Sets the LED lighting at Notification<br><br>
	 *
	 * @param   mode     				: LED lighting<br>
	 *        					             <br>
	 *            					     NOTIFICATION.LED_OFF : LED off<br>
	 *            					     NOTIFICATION.LED_ON  : LED lighting<br>
	 * @return	ScannerLibrary.CONSTANT.RETURN.SUCCESS       : success normally<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER   : improper parameter<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 *			<br>
	 */
	public int setNotificationLED(int mode) {
		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(this.g_undefined)){
            return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// LED_OFF and LED_ON (0 and 1) equal the driver values.
		switch(mode) {
		 case CONSTANT.NOTIFICATION.LED_OFF:		// LED OFF
			 getmScanManager().aDecodeSetLedEnable(0);
			 break;
		 case CONSTANT.NOTIFICATION.LED_ON:		// LED ON
			 getmScanManager().aDecodeSetLedEnable(1);
			 break;
		 default:
            return CONSTANT.RETURN.ERROR_PARAMETER;
		}
        return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Gets the setting value of whether to use LED lighting at Notification<br><br>
	 *
	 * @return   ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED  : does not support<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.NOTIFICATION.LED_OFF         : LED lighting is disabled<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.NOTIFICATION.LED_ON          : LED lighting setting is enabled<br>
	 * <br>
	 */
	public int getNotificationLED() {
		int rc;

		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(this.g_undefined)){
           return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// Driver values other than 0 and 1 are reported as ERROR_UNSUPPORTED.
		rc = getmScanManager().aDecodeGetLedEnable();
		switch(rc) {
		 case 0:		// LED OFF
			 rc = CONSTANT.NOTIFICATION.LED_OFF;
			 break;
		 case 1:		// LED ON
			 rc = CONSTANT.NOTIFICATION.LED_ON;
			 break;
		 default:
	            return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

        return rc;
	}

	/**
	 * Sets the vibration at Notification<br><br>
	 *
	 * @param   mode     				: vibration on read success or failure<br>
	 *        					             <br>
	 *            					     NOTIFICATION.VIBRATOR_ALL_OFF      : both vibration settings are disabled<br>
	 *            					     NOTIFICATION.VIBRATOR_ALL_ON       : both vibration settings are enabled<br>
	 *            					     NOTIFICATION.VIBRATOR_SUCCESS_ON   : vibration on read success is enabled<br>
	 *            					     NOTIFICATION.VIBRATOR_FAIL_ON      : vibration on read failure is enabled<br>
	 * @return	ScannerLibrary.CONSTANT.RETURN.SUCCESS       : success normally<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER   : improper parameter<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 *			<br>
	 */
	public int setNotificationVibrator(int mode) {

		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(this.g_undefined)){
           return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		// Case labels are the values of NOTIFICATION.VIBRATOR_*: ALL_OFF 0, FAIL_ON 1, SUCCESS_ON
		// 2, ALL_ON 3. A 0 interval switches an event off, and getNotificationVibrator reads the
		// intervals back to tell the modes apart.
		switch(mode){
		 case 0:		// NOTIFICATION.VIBRATOR_ALL_OFF
			 getmScanManager().aDecodeSetVibratorEnable(0);		// vibration disabled
			 mScanManager.aDecodeSetVibratorFailInterval(0);	// ON/OFF cycle is 0 ms
			 mScanManager.aDecodeSetVibratorSuccessInterval(0); // ON/OFF cycle is 0 ms
			 break;
		 case 1:		// NOTIFICATION.VIBRATOR_FAIL_ON
			 getmScanManager().aDecodeSetVibratorEnable(1);
			 mScanManager.aDecodeSetVibratorFailInterval(300);		// ON/OFF cycle is 300 ms
			 mScanManager.aDecodeSetVibratorSuccessInterval(0);  	// ON/OFF cycle is 0 ms
			 break;
		 case 2:		// NOTIFICATION.VIBRATOR_SUCCESS_ON
			 getmScanManager().aDecodeSetVibratorEnable(1);
			 mScanManager.aDecodeSetVibratorFailInterval(0);		// ON/OFF cycle is 0 ms
			 mScanManager.aDecodeSetVibratorSuccessInterval(300);	// ON/OFF cycle is 300 ms
			 break;
		 case 3:		// NOTIFICATION.VIBRATOR_ALL_ON
			 getmScanManager().aDecodeSetVibratorEnable(1);
			 mScanManager.aDecodeSetVibratorFailInterval(300);		// ON/OFF cycle is 300 ms
			 mScanManager.aDecodeSetVibratorSuccessInterval(300);	// ON/OFF cycle is 300 ms
			 break;
		 default:
            return CONSTANT.RETURN.ERROR_PARAMETER;
		}
        return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Gets the setting value of the vibration at Notification<br><br>
	 *
	 * @return   ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED  : does not support<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.NOTIFICATION.VIBRATOR_ALL_OFF       : both vibration settings are OFF<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.NOTIFICATION.VIBRATOR_ALL_ON        : both vibration settings are ON<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.NOTIFICATION.VIBRATOR_SUCCESS_ON    : vibration on read success is set to ON<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.NOTIFICATION.VIBRATOR_FAIL_ON       : vibration on read failure is set to ON<br>
	 */
	public int getNotificationVibrator() {
		int rc;

		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(this.g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		rc = getmScanManager().aDecodeGetVibratorEnable();
		switch(rc) {
		 case 0:		// ALL OFF
			 rc = CONSTANT.NOTIFICATION.VIBRATOR_ALL_OFF;
			 break;
		 case 1:		// enabled
			 // The mode is rebuilt from the intervals. A success interval of 0 gives FAIL_ON;
			 // otherwise a fail interval of 0 gives SUCCESS_ON; otherwise ALL_ON. Enabled with
			 // both intervals at 0 therefore reads as FAIL_ON.
			 if(mScanManager.aDecodeGetVibratorSuccessInterval() == 0) {
				 rc = CONSTANT.NOTIFICATION.VIBRATOR_FAIL_ON;
			 }else if(mScanManager.aDecodeGetVibratorFailInterval() == 0) {
				 rc = CONSTANT.NOTIFICATION.VIBRATOR_SUCCESS_ON;
			 }else {
				 rc = CONSTANT.NOTIFICATION.VIBRATOR_ALL_ON;
			 }
			 break;
		 default:
	            return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
        return rc;
	}

	/**
	 * Sets the sound at Notification<br><br>
	 *
	 * @param   mode     				: sound on read success or failure<br>
	 *        					             <br>
	 *            					     NOTIFICATION.SOUND_ALL_OFF     : both sound settings are disabled<br>
	 *            					     NOTIFICATION.SOUND_ALL_ON      : both sound settings are enabled<br>
	 *            					     NOTIFICATION.SOUND_SUCCESS_ON  : sound on read success is enabled<br>
	 *            					     NOTIFICATION.SOUND_FAIL_ON     : sound on read failure is enabled<br>
	 * @return	ScannerLibrary.CONSTANT.RETURN.SUCCESS       : success normally<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER   : improper parameter<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 *			<br>
	 */
	public int setNotificationSound(int mode) {
		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(this.g_undefined)){
	           return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// Case labels are the values of NOTIFICATION.SOUND_*. An empty file path silences that
		// event, and getNotificationSound reads the paths back to tell the modes apart.
		switch (mode) {
		 case 0:		// SOUND_ALL_OFF
             getmScanManager().aDecodeSetBeepEnable(0);		// sound OFF
			 mScanManager.aDecodeSetBeepFailFile("");
			 mScanManager.aDecodeSetBeepSuccessFile("");
			 break;
		 case 1:		// SOUND_FAIL_ON
			 getmScanManager().aDecodeSetBeepEnable(1);			// sound ON
			 mScanManager.aDecodeSetBeepFailFile("/system/media/audio/scanner/ScanFail.wav");
			 mScanManager.aDecodeSetBeepSuccessFile("");
			 break;
		 case 2:		// SOUND_SUCCESS_ON
			 getmScanManager().aDecodeSetBeepEnable(1);			// sound ON
			 mScanManager.aDecodeSetBeepFailFile("");
			 mScanManager.aDecodeSetBeepSuccessFile("/system/media/audio/scanner/ScanSuccess.wav");
			 break;
		 case 3:		// SOUND_ALL_ON
			 getmScanManager().aDecodeSetBeepEnable(1);			// sound ON
			 mScanManager.aDecodeSetBeepFailFile("/system/media/audio/scanner/ScanFail.wav");
			 mScanManager.aDecodeSetBeepSuccessFile("/system/media/audio/scanner/ScanSuccess.wav");
			 break;
		 default:
            return CONSTANT.RETURN.ERROR_PARAMETER;
		}
        return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Gets the setting value of the sound at Notification<br><br>
	 *
	 * @return   ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED  : does not support<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.NOTIFICATION.SOUND_ALL_OFF        :both sound settings are set to OFF<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.NOTIFICATION.SOUND_ALL_ON         :both sound settings are set to ON<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.NOTIFICATION.SOUND_SUCCESS_ON     :sound on read success is set to ON<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.NOTIFICATION.SOUND_FAIL_ON        :sound on read failure is set to ON<br>
	 */
	public int getNotificationSound() {
		int rc;

		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(this.g_undefined)){
           return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		rc = getmScanManager().aDecodeGetBeepEnable();
		switch(rc) {
		 case 0:		// ALL OFF
			 rc = CONSTANT.NOTIFICATION.SOUND_ALL_OFF;
			 break;
		 case 1:		// enabled
			 // Same decoding as the vibrator. An empty success file gives FAIL_ON; otherwise an
			 // empty fail file gives SUCCESS_ON; otherwise ALL_ON. Enabled with both paths empty
			 // reads as FAIL_ON.
			 if(mScanManager.aDecodeGetBeepSuccessFile().equals("") ) {
				 rc = CONSTANT.NOTIFICATION.SOUND_FAIL_ON;
			 }else if(mScanManager.aDecodeGetBeepFailFile().equals("") ) {
				 rc = CONSTANT.NOTIFICATION.SOUND_SUCCESS_ON;
			 }else {
				 rc = CONSTANT.NOTIFICATION.SOUND_ALL_ON;
			 }
			 break;
		 default:
	            // Here an unknown driver value is stored in rc and returned at the end, with the
	            // same result as an early return.
	            rc = CONSTANT.RETURN.ERROR_UNSUPPORTED;
	            break;
		}
        return rc;
	}


	/**
	 * Sets the scanner light mode<br><br>
	 *
	 * @param   mode     	: Lighting Mode<br>
	 *        				<br>
	 *        				LIGHT_MODE.ALL_OFF         : Turns off aimer and illumination<br>
	 *        				<br>
	 *        				LIGHT_MODE.AIMER_ON        : Turns on the aimer<br>
	 *        				<br>
	 *        				LIGHT_MODE.ILLUMINATION_ON : Turns on the illumination light<br>
	 *            				<br>
	 *            			LIGHT_MODE.ALL_ON          : Turns on everything<br>
	 *            		  	<br>
	 *            			LIGHT_MODE.INTERMITTENT_ON : intermittent lighting (Android 11 or later)<br>
	 *            		  	<br>
	 *            			LIGHT_MODE.INTERMITTENT_AIMER_ON : intermittent aiming (Android 11 or later)<br>
	 * @return	ScannerLibrary.CONSTANT.RETURN.SUCCESS       : success normally<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER   : improper parameter<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 *			<br>
	 */
	public int setLightMode(int mode) {
		// Laser part numbers are rejected before the device-name check.
		if(CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser))	{
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		if(CheckDevice().startsWith(g_undefined)) {
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// LIGHT_MODE values 0 to 5 are sent unchanged as driver values.
		switch(mode) {
		 case CONSTANT.LIGHT_MODE.ALL_OFF:			// ALL OFF
			 getmScanManager().aDecodeImageSetLightMode(0);
			 break;
		 case CONSTANT.LIGHT_MODE.AIMER_ON:			// Aiming ON
			 getmScanManager().aDecodeImageSetLightMode(1);
			 break;
		 case CONSTANT.LIGHT_MODE.ILLUMINATION_ON:	// Illumination ON
			 getmScanManager().aDecodeImageSetLightMode(2);
			 break;
		 case CONSTANT.LIGHT_MODE.ALL_ON:			// All ON
			 getmScanManager().aDecodeImageSetLightMode(3);
			 break;
		 case CONSTANT.LIGHT_MODE.INTERMITTENT_ON:	// Intermittent lighting
			 // Modes 4 and 5 need API level 30 (Android 11) or later. Older releases get
			 // ERROR_UNSUPPORTED, not ERROR_PARAMETER.
			 if( Build.VERSION.SDK_INT < Build.VERSION_CODES.R ){
				 return CONSTANT.RETURN.ERROR_UNSUPPORTED;
			 }
			 getmScanManager().aDecodeImageSetLightMode(4);
			 break;
		 case CONSTANT.LIGHT_MODE.INTERMITTENT_AIMER_ON:	// Intermittent aiming
			 if( Build.VERSION.SDK_INT < Build.VERSION_CODES.R ){
				 return CONSTANT.RETURN.ERROR_UNSUPPORTED;
			 }
			 getmScanManager().aDecodeImageSetLightMode(5);
			 break;
		 default:
            return CONSTANT.RETURN.ERROR_PARAMETER;
		}
        return CONSTANT.RETURN.SUCCESS;
	}


	/**
	 * Acquires the scanner's setting value of light mode<br><br>
	 *
	 * @return   ScannerLibrary.CONSTANT.LIGHT_MODE.ALL_OFF      : Turns off aimer and illumination<br>
	 *			 <br>
	 *           ScannerLibrary.CONSTANT.LIGHT_MODE.AIMER_ON        : Turns on the aimer<br>
	 *           <br>
	 *           ScannerLibrary.CONSTANT.LIGHT_MODE.ILLUMINATION_ON : Turns on the illumination light<br>
	 *            <br>
	 *           ScannerLibrary.CONSTANT.LIGHT_MODE.ALL_ON       : Turns on everything<br>
	 *           ScannerLibrary.CONSTANT.LIGHT_MODE.INTERMITTENT_ON: Intermittent lighting<br>
	 *           ScannerLibrary.CONSTANT.LIGHT_MODE.INTERMITTENT_AIMER_ON: Intermittent aiming<br>
	 *           ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 */
	public int getLightMode() {
		int rc;
		if(CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser))	{
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		if(CheckDevice().startsWith(g_undefined)) {
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// Driver values 0 to 5 map one to one; anything else gives ERROR_UNSUPPORTED.
		rc = getmScanManager().aDecodeImageGetLightMode();
		switch(rc) {
		 case 0:		// ALL OFF
			 rc = CONSTANT.LIGHT_MODE.ALL_OFF;
			 break;
		 case 1:		// Aiming ON
			 rc = CONSTANT.LIGHT_MODE.AIMER_ON;
			 break;
		 case 2:		// Illumination ON
			 rc = CONSTANT.LIGHT_MODE.ILLUMINATION_ON;
			 break;
		 case 3:		// All ON
			 rc = CONSTANT.LIGHT_MODE.ALL_ON;
			 break;
		 case 4:		// Intermittent lighting
			 rc = CONSTANT.LIGHT_MODE.INTERMITTENT_ON;
			 break;
		 case 5:		// Intermittent aiming
			 rc = CONSTANT.LIGHT_MODE.INTERMITTENT_AIMER_ON;
			 break;
		 default:
			 rc = CONSTANT.RETURN.ERROR_UNSUPPORTED;
			 break;
		}
		return rc;
	}


	/**
	 * Turns on or off the scanner aimer<br><br>
	 *
	 * @param   signal     : Aimer status<br>
	 *        				<br>
	 *        				CONTROL.AIMER_OFF	: Turns off the aimer<br>
	 *        				<br>
	 *        				CONTROL.AIMER_ON	: Turns on the aimer<br>
	 * @return	ScannerLibrary.CONSTANT.RETURN.SUCCESS       : success normally<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER   : improper parameter<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 *			<br>
	 */
	public int turnAimerOn(int signal) {
		if(CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser))	{
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		if(CheckDevice().startsWith(g_undefined)) {
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		switch(signal) {
		 case CONSTANT.CONTROL.AIMER_OFF:	// Turns off the aim
			 getmScanManager().aDecodeSetAimOn(0);
			 break;
		 case CONSTANT.CONTROL.AIMER_ON:	// Turns on the aim
			 getmScanManager().aDecodeSetAimOn(1);
			 break;
		 default:
            return CONSTANT.RETURN.ERROR_PARAMETER;
		}
        return CONSTANT.RETURN.SUCCESS;
	}


	/**
	 * Turns on or off the illumination light<br><br>
	 *
	 * @param   signal     : illumination light status<br>
	 *        				<br>
	 *        				CONTROL.ILLUMINATION_OFF		: Turns off the illumination light<br>
	 *        				<br>
	 *        				CONTROL.ILLUMINATION_ON 		: Turns on the illumination light<br>
	 * @return	ScannerLibrary.CONSTANT.RETURN.SUCCESS       : success normally<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER   : improper parameter<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 *			<br>
	 */
	public int turnIlluminationOn(int signal) {
		if(CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser))	{
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		if(CheckDevice().startsWith(g_undefined)) {
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		switch(signal) {
		 case CONSTANT.CONTROL.ILLUMINATION_OFF:	// Turns off the illumination
			 getmScanManager().aDecodeSetIllumOn(0);
			 break;
		 case CONSTANT.CONTROL.ILLUMINATION_ON:		// Turns on the illumination
			 getmScanManager().aDecodeSetIllumOn(1);
			 break;
		 default:
            return CONSTANT.RETURN.ERROR_PARAMETER;
		}
        return CONSTANT.RETURN.SUCCESS;
	}

  /**
	 * Acquires the byte size that is required to acquire the image data of a still image through captureImage<br><br>
	 *
	 * @return   byte size of the image data (0 if unknown)<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED: does not support<br>
	 *			<br>
	 */
	public int getImageDataSize() {
		int 					rc;
		if(CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser))	{
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		if(CheckDevice().startsWith(g_undefined)) {
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// 0 is returned if the device name matches none of the branches.
		rc= 0;
		boolean openbooleanValue = isScannerOpen();
		// Closed scanner: fixed per-model sizes. Open scanner: the engine's imager columns times
		// rows.
		if(openbooleanValue != true) {		// NOT openScanner
			if(CheckDevice().startsWith(g_device_ITG400) == true) {
				rc = 532480;
			}else if((CheckDevice().startsWith(g_device_DTX400) == true) | (CheckDevice().startsWith(g_device_DTX450) == true)){
				rc = 1024000;
			}else if((CheckDevice().startsWith(g_device_ITG600) == true) | (CheckDevice().startsWith(g_device_ITG650) == true)){
				rc = 1024000;
			}
		}else {								// openScanner
			EngineConfig config = new EngineConfig();
			getmScanManager().aDecodeGetEngineConfig(config);
			rc = config.imagerCols * config.imagerRows;
		}

		return rc;
	}

	/**
	* Acquires the image data of a still image<br><br>
	*
	* @param  imageBuffer	Buffer to which to store the data acquired from the scanner device (at most 1039360 bytes).<br>
	* @return  Length of the buffer<br>
	*	ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER: improper parameter<br>
	*	<br>
	*	ScannerLibrary.CONSTANT.RETURN.ERROR_NOTOPENED: scanner is not opened<br>
	*	<br>
	*	ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED: does not support, or capture failed<br>
	*	<br>
	*/
	public int captureImage(byte[] imageBuffer) {
		// One 100000-byte receive buffer is reused for every full chunk and zero-filled before
		// each read.
		byte[]					rcBuffer = new byte[100000];					// Receive Buffer
		int 					rc, kk, pp, length;								// Last Read Datagram size (byte)
		boolean					scanMode;
		boolean					beepEnable;
		boolean					openbooleanValue;								// true: openScanner
		if(CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser))	{
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		if(CheckDevice().startsWith(g_undefined)) {
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// Capture needs an open engine. This call also creates mScanManager, which the lines below
		// use directly.
		openbooleanValue = isScannerOpen();
		if(openbooleanValue != true) {				// Scanner is closed
			return CONSTANT.RETURN.ERROR_NOTOPENED;
		}

		if(imageBuffer == null) return CONSTANT.RETURN.ERROR_PARAMETER;
		// The buffer may be at most 1039360 bytes; larger buffers are logged and rejected.
		if(imageBuffer.length > 1039360) {
			Log.e("[SCN]","Error. Buffer size is too large." + String.valueOf(imageBuffer.length));
			return CONSTANT.RETURN.ERROR_PARAMETER;
		}
		kk = 0;										// first write buffer index
		// Beep is switched off for the capture and switched back on afterwards only if it was on
		// before.
		beepEnable = false;

		// beep OFF
		if(mScanManager.aDecodeGetBeepEnable() == 1){
			mScanManager.aDecodeSetBeepEnable(0);
			beepEnable = true;
		}
		// myScanManager Mode ON -> set ScanImageMode
		scanMode = false;
		// Image mode is switched on only if it was off, and turned off after the capture only in
		// that case, so a mode the caller had set is kept.
		if(getmScanManager().aDecodeGetScanImageMode() == 0) {
			getmScanManager().aDecodeSetScanImageMode(1);
			scanMode = true;
		}

			do {
				pp = 0;                           // read back buffer index
				Arrays.fill(rcBuffer, (byte) 0);
				// Data arrives in chunks of up to 100000 bytes. When less than that remains in
				// imageBuffer, a temporary array sized to the remaining space is used instead.
				if(100000 > (imageBuffer.length-kk)) {    // 最終書き込み
					byte[]	m_rcBuffer = new byte[imageBuffer.length-kk];
					rc = mScanManager.aDecodeImageCapture(m_rcBuffer);
					// -1 from the driver is returned unchanged, and it equals ERROR_UNSUPPORTED.
					if(rc == -1)  break;        //Command Error
					length = rc;
					System.arraycopy(m_rcBuffer, pp, imageBuffer, kk, length);
				} else {
					rc = mScanManager.aDecodeImageCapture(rcBuffer);
					if(rc == -1)  break;        //Command Error
					length = rc;
					System.arraycopy(rcBuffer, pp, imageBuffer, kk, length);
				}
				kk = kk + length;                 // next write index
			} while(100000 <= (length));

		// Set Previous Mode
		if(scanMode == true) {
			// myScanManager Mode OFF -> Stop Scanner
			getmScanManager().aDecodeSetScanImageMode(0);
		}
		// restore for beep
		if(beepEnable == true) {
			mScanManager.aDecodeSetBeepEnable(1);
		}
		// Returns the length of imageBuffer, not a count of bytes received, or the driver's -1
		// after the beep and image mode are put back.
		return (rc == -1) ? rc : imageBuffer.length;
	}

	/**
	 * Acquires the byte size that is required to acquire the image data of a video image through initializeStream<br><br>
	 *
	 * @return   byte size of the stream data (0 if unknown)<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED: does not support<br>
	 *			<br>
	 */
	public int getStreamDataSize() {
		int 					rc;
		if(CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser))	{
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		if(CheckDevice().startsWith(g_undefined)) {
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		rc= 0;
		boolean openbooleanValue = isScannerOpen();
		if(openbooleanValue != true) {		// NOT openScanner
			// With the scanner closed, fixed per-model sizes are used. Each is a quarter of the
			// still-image size in getImageDataSize: 133120 x 4 = 532480 and 256000 x 4 = 1024000.
			if(CheckDevice().startsWith(g_device_ITG400) == true) {
				rc = 133120;
			}else if((CheckDevice().startsWith(g_device_DTX400) == true) | (CheckDevice().startsWith(g_device_DTX450) == true)){
				rc = 256000;
			}else if((CheckDevice().startsWith(g_device_ITG600) == true) | (CheckDevice().startsWith(g_device_ITG650) == true)){
				rc = 256000;
			}
		}else {
			EngineConfig config = new EngineConfig();
			getmScanManager().aDecodeGetEngineConfig(config);
			// With the scanner open, each side is halved with integer division before multiplying,
			// so an odd dimension loses its last row or column.
			rc = (config.imagerCols/2) * (config.imagerRows/2);
		}

		return rc;
	}

	/**
	 * Acquires the byte size of image data that can be acquired at the specified resolution in the specified area<br><br>
	 *
	 * @param	rectangle    Rectangle that represents the area from which to acquire image data<br>
	 *                     <p>Valid values<br>
	 *                     			<br>
	 *                     			Left = 0 to 1279, Top = 0 to 799, Right = 0 to 1279, Bottom = 0 to 799, Left &lt; Right, Top &lt; Bottom<br>
	 *             				<br>
	 * @param	resolution   Resolution of the image to be acquired. For details, see the RESOLUTION class fields<br>
	 * @return   byte size of the image data<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER: parameter error<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED: does not support<br>
	 *			<br>
	 */
	public int getStreamDataSize(Rect rectangle, int resolution) {
		int rc;
		// Unlike getStreamDataSize() without arguments, this overload rejects IT-G400.
		if((CheckDevice().startsWith(g_device_ITG400) == true) || (CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser))){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		if(CheckDevice().startsWith(g_undefined)) {
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// Coordinates are inclusive, limited to 0..1279 horizontally and 0..799 vertically, with
		// left < right and top < bottom. A null rectangle throws NullPointerException.
		if(((rectangle.top < 0) | (rectangle.left < 0) | (rectangle.bottom < 0) | (rectangle.right < 0)) |
		   ((rectangle.left >= 1280) | (rectangle.right >= 1280)) |
		   ((rectangle.top >= 800) | (rectangle.bottom >= 800)) |
		   ((rectangle.left >= rectangle.right) || (rectangle.top >= rectangle.bottom))) {
            return CONSTANT.RETURN.ERROR_PARAMETER;
		}

		switch(resolution) {
		 case CONSTANT.RESOLUTION.FULL:
			 // Inclusive coordinates, hence the +1. The full area (0,0)-(1279,799) is 1280 x 800 =
			 // 1024000 bytes.
			 rc = (rectangle.right-rectangle.left+1) * (rectangle.bottom-rectangle.top+1);
			 break;
		 case CONSTANT.RESOLUTION.QUARTER:
			 // Integer division: the full area gives 256000 here and 64000 at ONE_SIXTEENTH. Sizes
			 // not divisible by 4 or 16 round down.
			 rc = (rectangle.right-rectangle.left+1) * (rectangle.bottom-rectangle.top+1) / 4;
			 break;
		 case CONSTANT.RESOLUTION.ONE_SIXTEENTH:
			 rc = (rectangle.right-rectangle.left+1) * (rectangle.bottom-rectangle.top+1) / 16;
			 break;
		 default:
            return CONSTANT.RETURN.ERROR_PARAMETER;
		}
		return rc;
	}

	/**
	 * Initializes the image stream for the specified area and resolution.<br><br>
	 *
	 * @param	rectangle     Rectangle that represents the area from which to acquire image data<br>
	 *                     <p>Valid values<br>
	 *                     			<br>
	 *                     			Left = 0 to 1279, Top = 0 to 799, Right = 0 to 1279, Bottom = 0 to 799, Left &lt; Right, Top &lt; Bottom<br>
	 *             				<br>
	 * @param	resolution   Resolution of the image to be acquired. For details, see the RESOLUTION class fields<br>
	 * @return   ScannerLibrary.CONSTANT.RETURN.SUCCESS: initializeStream success<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER: parameter error<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED: not supported<br>
	 *			<br>
	 */
	public int initializeStream(Rect rectangle, int resolution) {
		int 					rc;
		boolean					rcBool;
		Rect					rect;									// Scan Window Rectangle

		// IT-G400 is rejected first, before the laser and no-scanner part numbers are checked.
		if(CheckDevice().startsWith(g_device_ITG400) == true) {return CONSTANT.RETURN.ERROR_UNSUPPORTED;}
		if((CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser)))	{
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		if(CheckDevice().startsWith(g_undefined)) {
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		// Same bounds as getStreamDataSize(Rect, int).
		if(((rectangle.top<0) || (rectangle.left<0) || (rectangle.bottom<0) || (rectangle.right<0)) ||
		   ((rectangle.left>=1280) || (rectangle.right >=1280)) ||
		   ((rectangle.top>=800) || (rectangle.bottom>=800)) ||
		   ((rectangle.left>=rectangle.right) || (rectangle.top >= rectangle.bottom))) {
			return CONSTANT.RETURN.ERROR_PARAMETER;
		}

		// RESOLUTION FULL, QUARTER and ONE_SIXTEENTH (0, 1, 2) are sent as driver values 1, 2 and
		// 4. startStream repeats this mapping, so the two must stay identical.
		switch(resolution) {
		 case CONSTANT.RESOLUTION.FULL:
			 rc = 1;
			 break;
		 case CONSTANT.RESOLUTION.QUARTER:
			 rc = 2;
			 break;
		 case CONSTANT.RESOLUTION.ONE_SIXTEENTH:
			 rc = 4;
			 break;
		 default:
            return CONSTANT.RETURN.ERROR_PARAMETER;
		}

		// myScanManager Mode ON -> set ScanImageMode
		if(getmScanManager().aDecodeGetScanImageMode() == 0) {
			// Image mode has to be on before the stream is initialised. deinitializeStream turns
			// it off; stopStream leaves it on while a stream is initialised.
			getmScanManager().aDecodeSetScanImageMode(1);				// Scan Image Mode
		}

		rect = new Rect();
		rect.top = rectangle.top;
		rect.left = rectangle.left;
		// Right and bottom are passed one higher than the inclusive values accepted here, so
		// (0,0,1279,799) is sent as (0,0,1280,800). startStream applies the same adjustment.
		rect.bottom = rectangle.bottom+1;
		rect.right = rectangle.right+1;
		rcBool = mScanManager.aDecodeImageStreamInitEx(rect, rc);

		if(rcBool != true){
			Log.e("[SCN]","Not supported EX");
			// Failure returns -1, the same value as ERROR_UNSUPPORTED, and leaves the stored
			// stream settings unchanged.
			return -1;
	}

		// Set Mode
		StreamEx.mInitialized = 1;
		// A copy of the caller's Rect is stored, so later changes the caller makes to it, and the
		// reset in deinitializeStream, do not touch each other. StreamEx is static, so this state
		// is shared by every ScannerLibrary instance.
		StreamEx.mRectangle = new Rect(rectangle);
		StreamEx.mResolution = resolution;
		return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Begins the stream input of video image data acquired by the scanner device<br><br>
	 *
	 * @return   ScannerLibrary.CONSTANT.RETURN.SUCCESS: startStream success<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER: invalid stored resolution<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED: does not support<br>
	 *			<br>
	 */
	public int startStream() {

		if(CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser))	{
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner)){
               return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		if(CheckDevice().startsWith(g_undefined)) {
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// myScanManager Mode ON -> set ScanImageMode
		if(getmScanManager().aDecodeGetScanImageMode() == 0) {
			// Image mode may already be on from initializeStream; it is only switched when it
			// reads 0.
			getmScanManager().aDecodeSetScanImageMode(1);				// Scan Image Mode
		}

		// After initializeStream, the stored area and resolution are sent again before starting.
		// Otherwise the driver's default stream setup is used. openScanner clears the flag, so
		// after a reopen startStream falls back to the default setup.
		if(StreamEx.mInitialized == 1) {
			int resolution;
			// Same resolution mapping as initializeStream; an invalid stored value returns
			// ERROR_PARAMETER before anything is started.
			switch(StreamEx.mResolution) {
			 case CONSTANT.RESOLUTION.FULL:
				 resolution = 1;
				 break;
			 case CONSTANT.RESOLUTION.QUARTER:
				 resolution = 2;
				 break;
			 case CONSTANT.RESOLUTION.ONE_SIXTEENTH:
				 resolution = 4;
				 break;
			 default:
				 return CONSTANT.RETURN.ERROR_PARAMETER;
			}
			Rect rect = new Rect();
			rect.top = StreamEx.mRectangle.top;
			rect.left = StreamEx.mRectangle.left;
			rect.bottom = StreamEx.mRectangle.bottom+1;
			rect.right = StreamEx.mRectangle.right+1;
			mScanManager.aDecodeImageStreamInitEx(rect, resolution);
		}else {
			mScanManager.aDecodeImageStreamInit();
		}

		// Start Stream Mode
		mScanManager.aDecodeImageStreamStart();

		return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Reads the stream data received from the scanner device<br><br>
	 *
	 * @param	imageBuffer    Buffer to which to store the data acquired from the scanner device.<br>
	 *                      It must be at least as large as getStreamDataSize for the initialized area and resolution.<br>
	 * @return  Length of data stored in the imageBuffer<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER: improper parameter or insufficient buffer size<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED: does not support<br>
	 *			<br>
	 */
	public int readStream(byte[] imageBuffer) {

		if(CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser))	{
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		if(CheckDevice().startsWith(g_undefined)) {
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		if(imageBuffer == null) return CONSTANT.RETURN.ERROR_PARAMETER;
		// The required size comes from the stored area and resolution. Without initializeStream
		// these are the defaults (0,0,1279,799) and 1, which equals RESOLUTION.QUARTER. The
		// minimum is then 1280 x 800 / 4 = 256000 bytes.
		if(imageBuffer.length < getStreamDataSize(StreamEx.mRectangle, StreamEx.mResolution)) {
			Log.e("[SCN]","Error. Buffer size is too small.");
			return CONSTANT.RETURN.ERROR_PARAMETER;
		}

		// The driver's return value is passed on unchanged.
		int rc = getmScanManager().aDecodeImageStreamRead(imageBuffer);

		return rc;

	}

	/**
	 * Ends the stream input of video image data<br><br>
	 *
	 * @return  ScannerLibrary.CONSTANT.RETURN.SUCCESS: stopStream success <br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED: does not support<br>
	 *			<br>
	 */
	public int stopStream() {

		if(CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser))	{
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		if(CheckDevice().startsWith(g_undefined)) {
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// Stop Stream Mode
		getmScanManager().aDecodeImageStreamStop();
		// Image mode is turned off only when no stream is initialised. After initializeStream it
		// stays on, so startStream can be called again with the same settings.
		if(StreamEx.mInitialized != 1) {
			// myScanManager Mode OFF -> Stop Scanner
			mScanManager.aDecodeSetScanImageMode(0);
		}
		return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Ends the stream data acquisition that was started by initializeStream and resets the stream settings<br><br>
	 *
	 * @return    ScannerLibrary.CONSTANT.RETURN.SUCCESS: deinitializeStream success<br>
	 *			  <br>
	 *			  ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED: does not support<br>
	 *			  <br>
	 */
	public int deinitializeStream() {
		if(CheckDevice().startsWith(g_device_ITG400) == true) {return CONSTANT.RETURN.ERROR_UNSUPPORTED;}
		if(CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser))	{
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		if(CheckDevice().startsWith(g_undefined)) {
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// Stop Stream Mode
		if(getmScanManager().aDecodeGetScanImageMode() == 1) {
			// myScanManager Mode OFF -> Stop Scanner
			getmScanManager().aDecodeSetScanImageMode(0);
		}

		// Reset Stream Parameters
		StreamEx.mInitialized = 0;
		// Resets to the same defaults StreamEx starts with.
		StreamEx.mRectangle.left = 0;
		StreamEx.mRectangle.top = 0;
		StreamEx.mRectangle.right = 1279;
		StreamEx.mRectangle.bottom = 799;
		StreamEx.mResolution = 1;

        return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Stream settings live in static fields, so they are shared across instances and survive
	 * closing the scanner. mInitialized is 1 only between a successful initializeStream and the
	 * next deinitializeStream or openScanner. The defaults are the full 1280 x 800 area and
	 * resolution value 1.
	 */
	private static class StreamEx{
		private static int mInitialized = 0;
		private static Rect mRectangle = new Rect(0, 0, 1279, 799);
		private static int mResolution = 1;
	}

	/**
	 * Enables/disables the specified symbology<br>
	 * @param    symbology   symbology (See the CONSTANT.SYMBOLOGY class fields) <br>
	 *        			<br>
	 *       	 <ul>
	 *       	 NOTE:<br>
	 *        	 If SYMBOLOGY.ALL (999) is specified, all symbologies will be set.<br>
	 *           <br>
	 *   	ALL can be specified only in this method.<br>
 	 *     	</ul>
	 *                 		<br>
	 * @param    enable      :- Value 1 to enable the symbology.<br>
	 *           			:- Value 0 to disable the symbology.<br>
	 *            			<br>
	 *                 			CONSTANT.SYMBOLOGY_PARAMETER.ENABLE = 1<br>
	 *                 			CONSTANT.SYMBOLOGY_PARAMETER.DISABLE = 0<br>
	 * @return  ScannerLibrary.CONSTANT.RETURN.SUCCESS, ERROR_PARAMETER or ERROR_UNSUPPORTED<br>
	 * <br>
	 */
	public int setSymbologyEnable(int symbology, int enable) {

		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
	           return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// ALL passes CheckSymbology, which is why it needs its own branch below.
		if(CheckSymbology(symbology)==false) return CONSTANT.RETURN.ERROR_PARAMETER;
		// Only 0 and 1 are accepted, the values of SYMBOLOGY_PARAMETER.
		if((enable!=0) && (enable!=1)) return CONSTANT.RETURN.ERROR_PARAMETER;

		if(symbology!=CONSTANT.SYMBOLOGY.ALL) {			// specified symbology
			// Symbology IDs are 1-based, so ID n uses column n-1 of the driver row of
			// g_symbologyTable. For example, CODE128 (4) is sent as driver type 13, QR (21) as 49
			// and UPCE (23) as 57. Any ID that CheckSymbology accepts needs a column here. ALL
			// (999) must never reach this index, because it has no column.
			getmScanManager().aDecodeSymSetEnable(g_symbologyTable[1][symbology-1], enable);
			if(symbology == CONSTANT.SYMBOLOGY.UPCE) {
				// UPC-E is driven through two driver types: 57 from its own column and 58 from the
				// extra last column. Both are switched together so the two stay in step.
				mScanManager.aDecodeSymSetEnable(58, enable);		// second UPC-E symbology type
			}
		}else{		// all symbologies
			// Loops over every candidate below 999 and lets CheckSymbology pick the defined IDs.
			// Each of the 23 IDs is written once; 0 and undefined values are skipped. With the 100
			// ms pause per ID, a full pass takes about 2.3 s.
			for(int i=0; i<999; i++){
				if(CheckSymbology(i) == false) continue;
				getmScanManager().aDecodeSymSetEnable(g_symbologyTable[1][i-1], enable);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// The loop only uses each ID's own column and never reaches type 58, so the second
			// UPC-E type is set here.
			mScanManager.aDecodeSymSetEnable(58, enable);		// second UPC-E symbology type
		}
        return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Gets the specified symbology setting<br>
 	 * @param    symbology   symbology (See the CONSTANT.SYMBOLOGY class fields) <br>
	 *       			<br>
	 *         			NOTE: Specifying CONSTANT.SYMBOLOGY.ALL will result in an error.<br>
	 * @return  CONSTANT.SYMBOLOGY_PARAMETER.DISABLE: disabled<br>
	 *			<br>
	 *			CONSTANT.SYMBOLOGY_PARAMETER.ENABLE: enabled<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER: parameter error<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED: does not support<br>
	 *			<br>
	 */
	public int getSymbologyEnable(int symbology) {

		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		int rc;
		// ALL is refused before CheckSymbology, which would accept it, while 999 has no column in
		// g_symbologyTable.
		if(symbology==CONSTANT.SYMBOLOGY.ALL) return CONSTANT.RETURN.ERROR_PARAMETER;
		if(CheckSymbology(symbology)==false) return CONSTANT.RETURN.ERROR_PARAMETER;

		rc = getmScanManager().aDecodeSymGetEnable(g_symbologyTable[1][symbology-1]);
		// Driver values other than 0 and 1 are reported as ERROR_PARAMETER.
		switch(rc) {
		 case 0:		// DISABLE
			 rc = CONSTANT.SYMBOLOGY_PARAMETER.DISABLE;
			 break;
		 case 1:		// ENABLE
			 rc = CONSTANT.SYMBOLOGY_PARAMETER.ENABLE;
			 break;
		 default:
            return CONSTANT.RETURN.ERROR_PARAMETER;
		}
		return rc;
	}

	/**
	 * Gets the default maximum length of the symbology<br>
 *  @param	symbology         symbology (See the CONSTANT.SYMBOLOGY class fields)<br>
 *                        			:- Specifying ALL for the parameter symobology will result in an error.
	 * @return  default maximum length, or ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER / ERROR_UNSUPPORTED<br>
	 *			<br>
	 */
	public int getSymbologyMaxDefault(int symbology) {

		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		int rc;
		if(symbology==CONSTANT.SYMBOLOGY.ALL) return CONSTANT.RETURN.ERROR_PARAMETER;
		if(CheckSymbology(symbology)==false) return CONSTANT.RETURN.ERROR_PARAMETER;

		rc = getmScanManager().aDecodeSymGetDefaultMax(g_symbologyTable[1][symbology-1]);
		return rc;
	}

	/**
	 * Gets the default minimum length of the symbology<br>
 *  @param	symbology         symbology (See the CONSTANT.SYMBOLOGY class fields)<br>
 *                        			:- Specifying ALL for the parameter symobology will result in an error.
	 * @return  default minimum length, or ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER / ERROR_UNSUPPORTED<br>
	 *			<br>
	 */
	public int getSymbologyMinDefault(int symbology) {

		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		int rc;
		if(symbology==CONSTANT.SYMBOLOGY.ALL) return CONSTANT.RETURN.ERROR_PARAMETER;
		if(CheckSymbology(symbology)==false) return CONSTANT.RETURN.ERROR_PARAMETER;

		rc = getmScanManager().aDecodeSymGetDefaultMin(g_symbologyTable[1][symbology-1]);
		return rc;
	}

	/**
	 * Sets the maximum length of the symbology<br>
	 * @param    symbology   symbology (See the CONSTANT.SYMBOLOGY class fields)<br>
	 *                 		<br>
	 *             				:- Specifying ALL for the parameter symobology will result in an error.<br>
	 * @param    length      maximum length<br>
	 *            <br>
	 * @return  ScannerLibrary.CONSTANT.RETURN.SUCCESS: set success<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER: parameter error, or the value was not applied<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED: does not support<br>
	 *			<br>
	 */
	public int setSymbologyMax(int symbology, int length)
	{

		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		if(symbology==CONSTANT.SYMBOLOGY.ALL) return CONSTANT.RETURN.ERROR_PARAMETER;
		if(CheckSymbology(symbology)==false) return CONSTANT.RETURN.ERROR_PARAMETER;

		getmScanManager().aDecodeSymSetMax(g_symbologyTable[1][symbology-1], length);

		// The value is read back from the driver. If it differs from length, ERROR_PARAMETER is
		// returned even though the write was sent.
		int res_sym = mScanManager.aDecodeSymGetMax(g_symbologyTable[1][symbology-1]);
		if(length != res_sym){
			return CONSTANT.RETURN.ERROR_PARAMETER;
		}

		return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Gets the maximum length of the symbology setting<br>
 	 * @param    symbology   symbology (See the CONSTANT.SYMBOLOGY class fields)<br>
	 *      				<br>
	 *           			:- Specifying ALL for the parameter symobology will result in an error.<br>
	 * @return  maximum length, or ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER / ERROR_UNSUPPORTED
	 */
	public int getSymbologyMax(int symbology)
	{

		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		int length;
		if(symbology==CONSTANT.SYMBOLOGY.ALL) return CONSTANT.RETURN.ERROR_PARAMETER;
		if(CheckSymbology(symbology)==false) return CONSTANT.RETURN.ERROR_PARAMETER;

		length = getmScanManager().aDecodeSymGetMax(g_symbologyTable[1][symbology-1]);
 		return length;
	}

	/**
	 * Sets the minimum length of the symbology<br>
 	 * @param    symbology   symbology (See the CONSTANT.SYMBOLOGY class fields)<br>
	 *              		<br>
	 *           			:- Specifying ALL for the parameter symobology will result in an error.<br>
	 * @param    length      minimum length<br>
	 *            			<br>
	 * @return  ScannerLibrary.CONSTANT.RETURN.SUCCESS: set success<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER: parameter error, or the value was not applied<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED: does not support<br>
	 *			<br>
	 */
	public int setSymbologyMin(int symbology, int length)
	{

		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		if(symbology==CONSTANT.SYMBOLOGY.ALL) return CONSTANT.RETURN.ERROR_PARAMETER;
		if(CheckSymbology(symbology)==false) return CONSTANT.RETURN.ERROR_PARAMETER;

		getmScanManager().aDecodeSymSetMin(g_symbologyTable[1][symbology-1], length);

		int res_sym;
		// Same read-back check as setSymbologyMax.
		res_sym = mScanManager.aDecodeSymGetMin(g_symbologyTable[1][symbology-1]);
		if(length != res_sym){
			return CONSTANT.RETURN.ERROR_PARAMETER;
		}

		return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Gets the minimum length of the symbology setting<br>
 	 * @param    symbology   symbology (See the CONSTANT.SYMBOLOGY class fields)<br>
	 *         				<br>
	 *               		:- Specifying ALL for the parameter symobology will result in an error.<br>
	 * @return  minimum length<br>
	 *        	or ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER / ERROR_UNSUPPORTED<br>
	 */
	public int getSymbologyMin(int symbology)
	{

		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		int length;
		if(symbology==CONSTANT.SYMBOLOGY.ALL) return CONSTANT.RETURN.ERROR_PARAMETER;
		if(CheckSymbology(symbology)==false) return CONSTANT.RETURN.ERROR_PARAMETER;

		length = getmScanManager().aDecodeSymGetMin(g_symbologyTable[1][symbology-1]);
		return length;
	}

	/**
	 * Sets the number of times the read check is performed (redundancy)<br>
 *  @param    symbology   symbology (See the CONSTANT.SYMBOLOGY class fields)<br>
	 *                		<br>
	 *             		:- Specifying ALL for the parameter symobology will result in an error.<br>
	 *         			<br>
	 * @param    count       number of checks (0 to 10)<br>
	 *             			<br>
	 * @return  ScannerLibrary.CONSTANT.RETURN.SUCCESS: set success<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER: parameter error, or the value was not applied<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED: does not support<br>
	 *			<br>
	 */
	public int setSymbologyCheckCount(int symbology, int count)
	{

		// Redundancy is rejected for the two laser part numbers.
		if(CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser))	{
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
        	return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		if(symbology==CONSTANT.SYMBOLOGY.ALL) return CONSTANT.RETURN.ERROR_PARAMETER;
		if(CheckSymbology(symbology)==false) return CONSTANT.RETURN.ERROR_PARAMETER;
		// Redundancy count must be 0 to 10.
		if((count < 0) || (count > 10)) return CONSTANT.RETURN.ERROR_PARAMETER;

		getmScanManager().aDecodeSymSetRedundancy(g_symbologyTable[1][symbology-1], count);

		int res_sym;
		// Same read-back check as setSymbologyMax.
		res_sym = mScanManager.aDecodeSymGetRedundancy(g_symbologyTable[1][symbology-1]);
		if(count != res_sym){
			return CONSTANT.RETURN.ERROR_PARAMETER;
		}

		return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Gets the number of times the read check is performed (redundancy)<br>
 	 * @param    symbology   symbology (See the CONSTANT.SYMBOLOGY class fields)<br>
	 *                  	<br>
	 *              		:- Specifying ALL for the parameter symobology will result in an error.<br>
	 * @return  number of checks, or ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER / ERROR_UNSUPPORTED
	 */
	public int getSymbologyCheckCount(int symbology)
	{

		if(CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser))	{
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		int count;
		if(symbology==CONSTANT.SYMBOLOGY.ALL) return CONSTANT.RETURN.ERROR_PARAMETER;
		if(CheckSymbology(symbology)==false) return CONSTANT.RETURN.ERROR_PARAMETER;

		count = getmScanManager().aDecodeSymGetRedundancy(g_symbologyTable[1][symbology-1]);
		return count;
	}

	/**
	 * Sets a symbology specific property<br>
  * 	<strong> When the style property is not supported by the barcode symbology, ERROR_PARAMETER is returned.</strong><br>
	 * @param    symbology   symbology (See the CONSTANT.SYMBOLOGY class fields)<br>
	 *              		<br>
	 *           			:- Specifying ALL for the parameter symobology will result in an error.<br>
	 * @param    style       index of the property<br>
	 * @param    value       property value to be set<br>
	 *            			<br>
	 * @return  ScannerLibrary.CONSTANT.RETURN.SUCCESS: set success<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER: parameter error<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED: does not support<br>
	 *			<br>
	 */
	public int setSymbologyProperty(int symbology, int style, int value)
	{

		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		if(symbology==CONSTANT.SYMBOLOGY.ALL) return CONSTANT.RETURN.ERROR_PARAMETER;
		if(CheckSymbology(symbology)==false) return CONSTANT.RETURN.ERROR_PARAMETER;
		// style must be below the number of local properties the driver reports for that symbology
		// type.
		if(style >= getmScanManager().aDecodeSymGetLocalPropCount(g_symbologyTable[1][symbology-1])) return CONSTANT.RETURN.ERROR_PARAMETER;

		mScanManager.aDecodeSymSetLocalPropEnable(g_symbologyTable[1][symbology-1], style, value);
		return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Gets a symbology specific property<br>
  * 	<strong> When the style property is not supported by the barcode symbology, ERROR_PARAMETER is returned.</strong><br>
	 * @param    symbology   symbology (See the CONSTANT.SYMBOLOGY class fields)<br>
	 *            			<br>
	 *               		:- Specifying ALL for the parameter symobology will result in an error.<br>
	 * @param    style       index of the property<br>
	 *              		<br>
	 * @return  property value, or ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER / ERROR_UNSUPPORTED
	 */
	public int getSymbologyProperty(int symbology, int style)
	{

		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		int value;
		if(symbology==CONSTANT.SYMBOLOGY.ALL) return CONSTANT.RETURN.ERROR_PARAMETER;
		if(CheckSymbology(symbology)==false) return CONSTANT.RETURN.ERROR_PARAMETER;
		// Same style bound as setSymbologyProperty.
		if(style >= getmScanManager().aDecodeSymGetLocalPropCount(g_symbologyTable[1][symbology-1])) return CONSTANT.RETURN.ERROR_PARAMETER;

		value = getmScanManager().aDecodeSymGetLocalPropEnable(g_symbologyTable[1][symbology-1], style);
		return value;
	}

	/**
	 * Sets the output mode of the barcode data information<br><br>
	 *
	 * @param   type     parameter to specify the output mode<br>
	 *       			 <br>
	 *           		OUTPUT.CLIP     : clipboard output<br>
	 *           		<br>
	 *           		OUTPUT.KEY      : key input<br>
	 *           		<br>
	 *           		OUTPUT.USER     : user output<br>
	 *           		<br>
	 *           		OUTPUT.BROADCAST: Broadcast output<br>
	 *           		<br>
	 * @return	ScannerLibrary.CONSTANT.RETURN.SUCCESS       : success normally<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER   : improper parameter<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 *			<br>
	 */
	public int setOutputType(int type) {

		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// Library OUTPUT values differ from the driver codes: CLIP 0->2, KEY 1->1, USER 2->0,
		// BROADCAST 3->3. getOutputType applies the inverse.
		int rt = 2;
		switch(type) {
		 case CONSTANT.OUTPUT.CLIP:					// Clipboard output
			 rt = 2;
			 break;
		 case CONSTANT.OUTPUT.KEY:					// Key input
			 rt = 1;
			 break;
		 case CONSTANT.OUTPUT.USER:					// User output
			 rt = 0;
			 break;
		 case CONSTANT.OUTPUT.BROADCAST:
			 rt = 3;
			 break;
		 default:
            return CONSTANT.RETURN.ERROR_PARAMETER;
		}

		getmScanManager().aDecodeSetResultType(rt);
        return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Gets the setting value of the output mode of the barcode data information<br><br>
	 *
	 * @return  OUTPUT.CLIP     : clipboard output<br>
	 *			<br>
	 *			OUTPUT.KEY      : key input<br>
	 *			<br>
	 *			OUTPUT.USER     : user output<br>
	 *			<br>
	 *			OUTPUT.BROADCAST: Broadcast output<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 */
	public int getOutputType() {
		int rt;
		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		rt = getmScanManager().aDecodeGetResultType();
		switch(rt){
		 case 0:
			 rt = CONSTANT.OUTPUT.USER;				// User output
			 break;
		 case 1:
			 rt = CONSTANT.OUTPUT.KEY;				// Key input
			 break;
		 case 2:
			 rt = CONSTANT.OUTPUT.CLIP;				// Clipboard output
			 break;
         case 3:
			 rt = CONSTANT.OUTPUT.BROADCAST;		// Broadcast output
			 break;
		 default:
	            return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
        return rt;
	}

	/**
	 * Sets the suffix appended to the barcode data<br><br>
	 *
	 * @param   mode     : suffix<br>
	 *         <br>
	 *           SUFFIX.NONE   : not output<br>
	 *           <br>
	 *           SUFFIX.LF     : LF<br>
	 *           <br>
	 *           SUFFIX.TAB    : TAB<br>
	 *           <br>
	 *           SUFFIX.TAB_LF : TAB+LF<br>
	 * @return	ScannerLibrary.CONSTANT.RETURN.SUCCESS       : success normally<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER   : improper parameter<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 *			<br>
	 */
	public int setSuffix(int mode) {

		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
	           return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// Library SUFFIX values map to driver codes NONE 0->0, LF 1->5, TAB 2->3, TAB_LF 3->6.
		// getSuffix reverses this and reports any other driver code as unsupported.
		switch(mode) {
		 case CONSTANT.SUFFIX.NONE:					// NONE
			 getmScanManager().aDecodeSetTerminator(0);
			 break;
		 case CONSTANT.SUFFIX.LF:					// LF
			 getmScanManager().aDecodeSetTerminator(5);
			 break;
		 case CONSTANT.SUFFIX.TAB:					// TAB
			 getmScanManager().aDecodeSetTerminator(3);
			 break;
		 case CONSTANT.SUFFIX.TAB_LF:					// TAB+LF
			 getmScanManager().aDecodeSetTerminator(6);
			 break;
		 default:
            return CONSTANT.RETURN.ERROR_PARAMETER;
		}
        return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Gets the setting value of the suffix appended to the barcode data<br><br>
	 *
	 * @return  SUFFIX.NONE: not output<br>
	 *			<br>
	 *			SUFFIX.LF: LF<br>
	 *			<br>
	 *			SUFFIX.TAB: TAB<br>
	 *			<br>
	 *			SUFFIX.TAB_LF: TAB+LF<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 */
	public int getSuffix() {
		int rc;

		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		rc = getmScanManager().aDecodeGetTerminator();
		switch(rc) {
		 case 0:		// NONE
			 rc = CONSTANT.SUFFIX.NONE;
			 break;
		 case 5:		// LF
			 rc = CONSTANT.SUFFIX.LF;
			 break;
		 case 3:		// TAB
			 rc = CONSTANT.SUFFIX.TAB;
			 break;
		 case 6:		// TAB+LF
			 rc = CONSTANT.SUFFIX.TAB_LF;
			 break;
		 default:
            return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
        return rc;
	}

	/**
	 * Sets the inverted barcode reading settings<br><br>
	 *
	 * @param   mode     	: inverted image<br>
	 *         	<br>
	 *            			INVERSE.DISABLE              : normal image only<br>
	 *            			<br>
	 *            			INVERSE.ENABLE               : inverted barcode only<br>
	 *            			<br>
	 *             			INVERSE.AUTO                 : barcodes in both normal and inverted image<br>
	 * @return	ScannerLibrary.CONSTANT.RETURN.SUCCESS       : success normally<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER   : improper parameter<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 *			<br>
	 */
	public int setInverseMode(int mode) {

		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// INVERSE values 0 to 2 are sent as the same driver values.
		switch(mode) {
		 case CONSTANT.INVERSE.DISABLE:				// DISABLE
			 getmScanManager().aDecodeSetInverse1DMode(0);
			 break;
		 case CONSTANT.INVERSE.ENABLE:				// ENABLE
			 getmScanManager().aDecodeSetInverse1DMode(1);
			 break;
		 case CONSTANT.INVERSE.AUTO:				// AUTO
			 getmScanManager().aDecodeSetInverse1DMode(2);
			 break;
		 default:
            return CONSTANT.RETURN.ERROR_PARAMETER;
		}
        return CONSTANT.RETURN.SUCCESS;
	}


	/**
	 * Gets the setting value of inverted barcode reading settings<br><br>
	 *
	 * @return  INVERSE.DISABLE   : normal image only<br>
	 *			<br>
	 *			INVERSE.ENABLE    : inverted barcode only<br>
	 *			<br>
	 *			INVERSE.AUTO      : barcodes in both normal and inverted image<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 */
	public int getInverseMode() {
		int rc;

		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		rc = getmScanManager().aDecodeGetInverse1DMode();
		switch(rc) {
		 case 0:		// DISABLE
			 rc = CONSTANT.INVERSE.DISABLE;
			 break;
		 case 1:		// ENABLE
			 rc = CONSTANT.INVERSE.ENABLE;
			 break;
		 case 2:		// AUTO
			 rc = CONSTANT.INVERSE.AUTO;
			 break;
		 default:
            return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
        return rc;
	}

	/**
	 * Sets the enabled setting of the trigger button<br><br>
	 *
	 * @param   flag     set the trigger button setting to enabled/disabled<br>
	 *        			 <br>
	 *        			   TRIGGERKEY.ENABLE : enabled<br>
	 *        			   <br>
	 *           		   TRIGGERKEY.DISABLE: disabled
	 * @return	ScannerLibrary.CONSTANT.RETURN.SUCCESS       : success normally<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER   : improper parameter<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 *			<br>
	 */
	public int setTriggerKeyEnable(int flag) {

		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		switch(flag) {
		 case CONSTANT.TRIGGERKEY.DISABLE:	// DISABLE
			 getmScanManager().aDecodeSetTriggerEnable(0);
			 break;
		 case CONSTANT.TRIGGERKEY.ENABLE:	// ENABLE
			 getmScanManager().aDecodeSetTriggerEnable(1);
			 break;
		 default:
            return CONSTANT.RETURN.ERROR_PARAMETER;
		}
        return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Gets the setting value of the trigger enable state<br><br>
	 *
	 * @return	TRIGGERKEY.DISABLE: trigger button set to disabled<br>
	 *			<br>
	 *			TRIGGERKEY.ENABLE: trigger button set to enabled<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 */
	public int getTriggerKeyEnable() {
		int rc;

		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		rc = getmScanManager().aDecodeGetTriggerEnable();
		switch(rc) {
		 case 0:		// DISABLE
			 rc = CONSTANT.TRIGGERKEY.DISABLE;
			 break;
		 case 1:		// ENABLE
			 rc = CONSTANT.TRIGGERKEY.ENABLE;
			 break;
		 default:
            return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
        return rc;
	}

	/**
	 * Sets the trigger operation mode<br><br>
	 *
	 * @param   mode     	 trigger operation mode<br>
	 *             			 <br>
	 * 						 TRIGGER_MODE.NORMAL           = 0<br>
	 * 						 TRIGGER_MODE.CONTINUOUS       = 1<br>
	 * 						 TRIGGER_MODE.MULTI_STEP       = 2 (not on IT-G400)<br>
	 * 						 TRIGGER_MODE.PACKAGE          = 3 (not on IT-G400 and laser models)<br>
	 * 						 TRIGGER_MODE.PRESS_DECODING   = 4 (Android 11 or later)<br>
	 * 						 TRIGGER_MODE.RELEASE_DECODING = 5 (Android 11 or later)<br>
 	 * <br>
	 * @return	ScannerLibrary.CONSTANT.RETURN.SUCCESS       : success normally<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER   : improper parameter<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 *			<br>
	 */
	public int setTriggerKeyMode(int mode) {

		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// Library TRIGGER_MODE values 0 to 5 map to driver codes 0, 2, 3, 4, 5, 6. Driver code 1
		// is never written, and getTriggerKeyMode reports it as unsupported.
		switch(mode) {
		 case CONSTANT.TRIGGER_MODE.NORMAL:  getmScanManager().aDecodeSetTriggerMode(0); break;
		 case CONSTANT.TRIGGER_MODE.CONTINUOUS:    getmScanManager().aDecodeSetTriggerMode(2); break;
		 case CONSTANT.TRIGGER_MODE.MULTI_STEP:
			 // MULTI_STEP is refused on IT-G400 with ERROR_PARAMETER, not ERROR_UNSUPPORTED.
			 if(CheckDevice().startsWith(g_device_ITG400) == true) {
				 return CONSTANT.RETURN.ERROR_PARAMETER;
			 }else{
				 getmScanManager().aDecodeSetTriggerMode(3);
			 }
			 break;
		 case CONSTANT.TRIGGER_MODE.PACKAGE:
			 // PACKAGE is refused on IT-G400 and on the two laser part numbers.
			 if(CheckDevice().startsWith(g_device_ITG400) == true || CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser)){
                return CONSTANT.RETURN.ERROR_PARAMETER;
			 }else{
				 getmScanManager().aDecodeSetTriggerMode(4);
			 }
			 break;
		 case CONSTANT.TRIGGER_MODE.PRESS_DECODING:		// Android 11からサポート
			 // PRESS_DECODING and RELEASE_DECODING need API level 30 (Build.VERSION_CODES.R,
			 // Android 11) or later.
			 if( Build.VERSION.SDK_INT < Build.VERSION_CODES.R ) {
				 return CONSTANT.RETURN.ERROR_UNSUPPORTED;
			 }else {
				 getmScanManager().aDecodeSetTriggerMode(5);
			 }
			 break;
		 case CONSTANT.TRIGGER_MODE.RELEASE_DECODING:		// Android 11からサポート
			 if( Build.VERSION.SDK_INT < Build.VERSION_CODES.R ) {
				 return CONSTANT.RETURN.ERROR_UNSUPPORTED;
			 }else {
				 getmScanManager().aDecodeSetTriggerMode(6);
			 }
			 break;
		 default:
            return CONSTANT.RETURN.ERROR_PARAMETER;
		}
        return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Gets the setting value of the trigger operation mode<br><br>
	 *
	 * @return   TRIGGER_MODE.NORMAL   : normal mode<br>
	 *			<br>
	 *			TRIGGER_MODE.CONTINUOUS: continuous mode<br>
	 *			<br>
	 *			TRIGGER_MODE.MULTI_STEP: multi step mode<br>
	 *			<br>
	 *			TRIGGER_MODE.PACKAGE   : package mode<br>
	 *			<br>
	 *			TRIGGER_MODE.PRESS_DECODING   : press decoding mode<br>
	 *			<br>
	 *			TRIGGER_MODE.RELEASE_DECODING : release decoding mode<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 */
	public int getTriggerKeyMode() {
		int rc;

		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		rc = getmScanManager().aDecodeGetTriggerMode();
		switch(rc){
		 case 0: rc = CONSTANT.TRIGGER_MODE.NORMAL; break;
		 case 2: rc = CONSTANT.TRIGGER_MODE.CONTINUOUS; break;
		 case 3: rc = CONSTANT.TRIGGER_MODE.MULTI_STEP; break;
		 case 4: rc = CONSTANT.TRIGGER_MODE.PACKAGE; break;
		 case 5: rc = CONSTANT.TRIGGER_MODE.PRESS_DECODING;break;		// Android 11からサポート
		 case 6: rc = CONSTANT.TRIGGER_MODE.RELEASE_DECODING;break;		// Android 11からサポート

         default:
            return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
        return rc;
	}

	/**
	 * Sets the number of barcodes to read<br><br>
	 *
	 * @param   number   number of barcodes to read<br>
	 *              	 <br>
	 *                 			: 2 to 10<br>
	 *      				 <br>
	 * @return	ScannerLibrary.CONSTANT.RETURN.SUCCESS       : success normally<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER   : improper parameter<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 *			<br>
	 */
	public int setNumberOfBarcodes(int number) {

		// Multi-barcode reading is rejected on IT-G400.
		if(CheckDevice().startsWith(g_device_ITG400) == true || CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// Accepted range is 2 to 10.
		if((number < 2) || (number > 10)) return CONSTANT.RETURN.ERROR_PARAMETER;
		getmScanManager().aDecodeSetMultiScanNumber(number);
        return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Gets the number of barcodes to read<br><br>
	 *
	 * @return  number of barcodes to read, or ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED
	 */
	public int getNumberOfBarcodes() {

		if(CheckDevice().startsWith(g_device_ITG400) == true || CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		int rc = getmScanManager().aDecodeGetMultiScanNumber();
		return rc;
	}


	/**
	 * Sets the character (delimiter) inserted between read barcodes<br><br>
	 *
	 * @param   delimiter     delimiter character (0 to 127)<br>
	 *              			<br>
	 * @return	ScannerLibrary.CONSTANT.RETURN.SUCCESS       : success normally<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER   : improper parameter<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 *			<br>
	 */
	public int setDelimiter(int delimiter) {

		if(CheckDevice().startsWith(g_device_ITG400) == true || CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser) || CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		// Limited to 0..127, so the cast to char keeps the value unchanged.
		if(delimiter < 0 || delimiter > 127){
			return CONSTANT.RETURN.ERROR_PARAMETER;
		}else{
			getmScanManager().aDecodeSetMultiScanSeparator((char) delimiter);
		}
        return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Gets the character (delimiter) that is inserted between read barcodes<br><br>
	 *
	 * @return  delimiter character, or ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED<br>
	 *              <br>
	 */
	public int getDelimiter() {

		if(CheckDevice().startsWith(g_device_ITG400) == true || CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser) || CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else{
			int rc = getmScanManager().aDecodeGetMultiScanSeparator();
			return rc;
		}
	}

	/**
	 * Sets the timeout time from when the trigger button is pressed ON until it is automatically turned OFF<br><br>
	 *
	 * @param   timeout     timeout in milliseconds<br>
	 *         				<br>
	 *              		1000 to 10000<br>
	 *           			<br>
	 * @return	ScannerLibrary.CONSTANT.RETURN.SUCCESS       : success normally<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER   : improper parameter<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 *			<br>
	 */
	public int setTriggerKeyTimeout(int timeout) {
		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// Accepted range is 1000 to 10000 ms.
		if(timeout < 1000 || timeout > 10000){
			return CONSTANT.RETURN.ERROR_PARAMETER;
		}else{
			getmScanManager().aDecodeSetTriggerTimeout(timeout);
		}
        return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Gets the timeout time from when the trigger button is pressed ON until it is automatically turned OFF<br><br>
	 *
	 * @return  timeout in milliseconds, or ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED
	 */
	public int getTriggerKeyTimeout() {
		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		int rc = getmScanManager().aDecodeGetTriggerTimeout();
		return rc;
	}


	/**
	 * Turns on and off the trigger<br><br>
	 *
	 * @param   signal     trigger state<br>
	 *              	   <br>
	 *                 		CONTROL.TRIGGER_ON  : turns on the trigger<br>
	 *              		<br>
	 *                 		CONTROL.TRIGGER_OFF : turns off the trigger<br>
	 * @return	ScannerLibrary.CONSTANT.RETURN.SUCCESS       : success normally<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER   : improper parameter<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 *			<br>
	 */
	public int setTriggerKeyOn(int signal) {
		if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || CheckDevice().startsWith(g_undefined)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		switch(signal) {
		 case CONSTANT.CONTROL.TRIGGER_OFF:	// DISABLE
			 getmScanManager().aDecodeSetTriggerOn(0);
			 break;
		 case CONSTANT.CONTROL.TRIGGER_ON:	// ENABLE
			 getmScanManager().aDecodeSetTriggerOn(1);
			 break;
		 default:
	            return CONSTANT.RETURN.ERROR_PARAMETER;
		}
	    return CONSTANT.RETURN.SUCCESS;
	}

  /**
	 * Sets the scanner auto power off (power save) time<br><br>
	 *
	 * @param   second     power save timeout (in seconds)<br>
	 *        			   <br>
	 *        			   0      : power save is disabled<br>
	 *              		<br>
	 *						1 to 65535: power save is enabled with this timeout<br>
	 *              		<br>
	 * @return	ScannerLibrary.CONSTANT.RETURN.SUCCESS       : success normally<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER   : improper parameter<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 *			<br>
	 */
	public int setScannerAPO(int second) {
		if(CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser))	{
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner)){
             return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		if(CheckDevice().startsWith(g_undefined)) {
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		// Accepted range is 0 to 65535 seconds.
		if((second < 0) || (second > 65535)) return CONSTANT.RETURN.ERROR_PARAMETER;

		if(second == 0) {
			// Disabling still writes a 60 s timeout. getScannerAPO reports 0 whenever the mode is
			// off, whatever timeout is stored.
			getmScanManager().aDecodeSetPowerSaveMode(0);
 			mScanManager.aDecodeSetPowerSaveTimeOut(60);
		}else {
 			getmScanManager().aDecodeSetPowerSaveMode(1);
			mScanManager.aDecodeSetPowerSaveTimeOut(second);
		}
        return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Gets the scanner auto power off (power save) time<br><br>
	 *
	 * @return   power save timeout (in seconds)<br>
	 *			<br>
	 *			0: power save is disabled<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED: does not support<br>
	 */
	public int getScannerAPO() {
		int rc;

		if(CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser))	{
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		if(CheckDevice().startsWith(g_undefined)) {
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		rc = getmScanManager().aDecodeGetPowerSaveMode();
		if(rc == 0) {
			rc = 0; 		// does not automatically turn off the power
		}else {
			if(CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser) == true){
				rc = 60;		// laser module
			}else{
				rc = getmScanManager().aDecodeGetPowerSaveTimeOut();
			}
		}

		return rc;
	}

	/**
	 * Sets the centering window<br><br>
	 *
	 * @param   mode     	: centering window mode<br>
	 *         					 <br>
	 * 			ENABLE		: Centering Window Enabled<br>
	 *        					<br>
	 *           DISABLE	: Centering Window Disable<br>
	 * @return	ScannerLibrary.CONSTANT.RETURN.SUCCESS       : success normally<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER   : improper parameter<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 *			<br>
	 */
	public int setCenteringWindow(int mode) {
		if(CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser))	{
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		if(CheckDevice().startsWith(g_undefined)) {
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		switch(mode) {
		 case CONSTANT.CENTERING_WINDOW_MODE.DISABLE:		// DISABLE
			 getmScanManager().aDecodeSetCenterWindowEnable(0);
			 break;
		 case CONSTANT.CENTERING_WINDOW_MODE.ENABLE:		// ENABLE
			 getmScanManager().aDecodeSetCenterWindowEnable(1);
			 break;
		 default:
            return CONSTANT.RETURN.ERROR_PARAMETER;
		}
        return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Gets the setting value of the centering window<br><br>
	 *
	 * @return	CENTERING_WINDOW_MODE.DISABLE : Centering Window Disabled<br>
	 *			<br>
	 *			CENTERING_WINDOW_MODE.ENABLE  : Centering Window Enabled<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 *			<br>
	 */
	public int getCenteringWindow() {
		int rc;

		if(CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser))	{
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		if(CheckDevice().startsWith(g_undefined)) {
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		rc = getmScanManager().aDecodeGetCenterWindowEnable();
		switch(rc) {
		 case 0:		// DISABLE
			 rc = CONSTANT.CENTERING_WINDOW_MODE.DISABLE;
			 break;
		 case 1:		// ENABLE
			 rc = CONSTANT.CENTERING_WINDOW_MODE.ENABLE;
			 break;
		 default:
            return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
        return rc;
	}

	/**
	 * Sets the detection area size of the centering window<br><br>
	 *
	 * @param   value     		: detection area 0 to 10 (stored as value * 10)<br>
	 * @return	ScannerLibrary.CONSTANT.RETURN.SUCCESS       : success normally<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER   : improper parameter<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 *			<br>
	 */
	public int setDetectionAreaSize(int value) {
		if(CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser))	{
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		if(CheckDevice().startsWith(g_undefined)) {
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		if((value < 0) || (value > 10)) return CONSTANT.RETURN.ERROR_PARAMETER;

		// Stored as value x 10, so 7 is written as 70. getDetectionAreaSize divides by 10.
		getmScanManager().aDecodeSetCenterWindowTolerance(value*10);

        return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Gets the setting value of the detection area size<br><br>
	 *
	 * @return   detection area:  0 to 10<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 *			<br>
	 */
	public int getDetectionAreaSize() {
		if(CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser))	{
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if(CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		if(CheckDevice().startsWith(g_undefined)) {
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		int rc = 0;

		// Integer division, so a driver value such as 75 reads back as 7.
		rc = getmScanManager().aDecodeGetCenterWindowTolerance()/10;
		return rc;
	}

	/**
	 * Sets the laser swing width (DT-X400, DT-X450 Laser Module only)<br><br>
	 *
	 * @param   value     	: swing width<br>
	 *             					<br>
	 * 			MAX			: Largest swing range<br>
	 *             					<br>
	 * 			MIDDLE		: Standard swing range<br>
	 *          				<br>
	 * 			WIDE		: Wide swing range<br>
	 *             					<br>
	 * 			NARROW		: Narrow swing range<br>
	 * @return	ScannerLibrary.CONSTANT.RETURN.SUCCESS       : success normally<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER   : improper parameter<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 *			<br>
	 */
	public int setLaserSwingWidth(int value) {

		// Only the two laser part numbers pass; every other model gets ERROR_UNSUPPORTED.
		if(CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser)) {
			// ここに来る
		}else {
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// SWING_WIDTH constants differ from the driver codes: MAX 0->0, WIDE 1->3, MIDDLE 2->2,
		// NARROW 3->1. getLaserSwingWidth reverses this.
		switch(value) {
		 case CONSTANT.SWING_WIDTH.MAX:		// MAX
			getmScanManager().aDecodeSetScanAngle(0);
			 break;
		 case CONSTANT.SWING_WIDTH.WIDE:		// WIDE
			getmScanManager().aDecodeSetScanAngle(3);
			 break;
		 case CONSTANT.SWING_WIDTH.MIDDLE:		// MIDDLE
			getmScanManager().aDecodeSetScanAngle(2);
			 break;
		 case CONSTANT.SWING_WIDTH.NARROW:		// NARROW
			getmScanManager().aDecodeSetScanAngle(1);
			 break;
		 default:
            return CONSTANT.RETURN.ERROR_PARAMETER;
		}
        return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Gets the setting value of the laser swing width (DT-X400, DT-X450 Laser Module only)<br><br>
	 *
	 * @return　		 : swing width<br>
	 *             			<br>
	 * 			MAX			: Largest swing range<br>
	 *             			<br>
	 * 			MIDDLE	 : Standard swing range<br>
	 *             			<br>
	 * 			WIDE 		: Wide swing range<br>
	 *             			<br>
	 * 			NARROW 	 : Narrow swing range<br>
	 *             			<br>
	 * 			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER : unknown value<br>
	 *             			<br>
	 * 			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 *
	 */
	public int getLaserSwingWidth() {
		int rc;

		if(CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser)) {
			// ここに来る
		}else {
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		rc = getmScanManager().aDecodeGetScanAngle();
		switch(rc){
		 case 0: rc = CONSTANT.SWING_WIDTH.MAX; break;
 		 case 1: rc = CONSTANT.SWING_WIDTH.NARROW; break;
		 case 2: rc = CONSTANT.SWING_WIDTH.MIDDLE; break;
		 case 3: rc = CONSTANT.SWING_WIDTH.WIDE; break;
		 default:
			 return CONSTANT.RETURN.ERROR_PARAMETER;
		}
		return rc;
	}

	/**
	 * Sets the laser highlight mode (DT-X400, DT-X450 Laser Module only)<br><br>
	 *
	 * @param   value     	: laser highlight mode<br>
	 *      					<br>
	 * 			ENABLE		: laser highlight enabled<br>
	 *        					<br>
	 *          DISABLE		: laser highlight disabled<br>
	 * @return	ScannerLibrary.CONSTANT.RETURN.SUCCESS       : success normally<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER   : improper parameter<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 *			<br>
	 */
	public int setLaserHighlightMode(int value) {
		if(CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser)) {
			// ここに来る
		}else {
            return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		switch(value) {
		 case CONSTANT.LASER_HIGHLIGHT_MODE.DISABLE:		// DISABLE
			getmScanManager().aDecodeSetLaserFocusEnable(0);
			 break;
		 case CONSTANT.LASER_HIGHLIGHT_MODE.ENABLE:		// ENABLE
			getmScanManager().aDecodeSetLaserFocusEnable(1);
			 break;
		 default:
            return CONSTANT.RETURN.ERROR_PARAMETER;
		}

        return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Gets the setting value of the laser highlight mode (DT-X400, DT-X450 Laser Module only)<br><br>
	 *
	 * @return  DISABLE : laser highlight disabled<br>
	 *			<br>
	 *			ENABLE : laser highlight enabled<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED : does not support<br>
	 */
	public int getLaserHighlightMode() {
		int rc;

		if(CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser)) {
			// ここに来る
		}else {
	           return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		rc = getmScanManager().aDecodeGetLaserFocusEnable();
		switch(rc){
		 case 0: rc = CONSTANT.LASER_HIGHLIGHT_MODE.DISABLE; break;
 		 case 1: rc = CONSTANT.LASER_HIGHLIGHT_MODE.ENABLE; break;
		 default:
	            return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		return rc;
	}

	/**
	 * Sends an arbitrary command to the laser scanner module (DT-X400, DT-X450 Laser Module only).<br><br>
	 *
	 * @param   data     	: the command data of the scanner module<br>
	 * <br>
	 * @return	ScannerLibrary.CONSTANT.RETURN.SUCCESS         : success normally<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED  : does not support<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_NOTOPENED  : failure because the scanner has not been opened<br>
	 *			<br>
	 */
	public int setInternalParameter(byte[] data)	{
		if(CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser)) {
			// ここに来る
		}else {
            return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// Only a driver value of 0 counts as not opened; any other value, including -2, lets the
		// command through.
		int rc = getmScanManager().aDecodeGetDecodeEnable();
		if(rc == 0){
            return CONSTANT.RETURN.ERROR_NOTOPENED;
		}

		// The command bytes go to the driver unchanged, without length or content checks.
		mScanManager.aDecodeSendArbitraryCommand(data);

		return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Sets a scanner internal parameter (not on laser models).<br><br>
	 *
	 * @param   key     	: the key of the scanner module or scanner driver<br>
	 * @param   value     	: the value of the scanner module or scanner driver<br>
	 * <br>
	 * @return	ScannerLibrary.CONSTANT.RETURN.SUCCESS         : success normally<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED  : does not support<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_NOTOPENED  : failure because the scanner has not been opened<br>
	 *			<br>
	 */
	public int setInternalParameter(int key, int value) {
		// Any java.lang.Error from the calls in this block is reported as ERROR_UNSUPPORTED;
		// exceptions are not caught.
		try {
			if (CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser)) {
				return CONSTANT.RETURN.ERROR_UNSUPPORTED;
			} else if (CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner)) {
				return CONSTANT.RETURN.ERROR_UNSUPPORTED;
			}

			int rc = getmScanManager().aDecodeGetDecodeEnable();
			if (rc == 0) {
				return CONSTANT.RETURN.ERROR_NOTOPENED;
			}

			mScanManager.aDecodeSetParameter(key, value);
		}catch (Error e){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		return CONSTANT.RETURN.SUCCESS;
	}

	/**
	 * Sets several scanner internal parameters (not on laser models).<br><br>
	 *
	 * @param   length      : number of parameters (at most 10)<br>
	 * @param   key     	: data key array (int [length]) <br>
	 * @param   value     : data value array (int [length])  <br>
	 * <br>
	 * @return	ScannerLibrary.CONSTANT.RETURN.SUCCESS         : success normally<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER  : too many parameters<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED  : does not support<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_NOTOPENED  : failure because the scanner has not been opened<br>
	 *			<br>
	 */
	public int setInternalParameter(int length, int[] key, int[] value) {
		try {
			if (CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser)) {
				return CONSTANT.RETURN.ERROR_UNSUPPORTED;
			}

			int rc = getmScanManager().aDecodeGetDecodeEnable();
			if (rc == 0) {
				return CONSTANT.RETURN.ERROR_NOTOPENED;
			}
			// Merges into the stored parameter set instead of replacing it (see SetParameter).
			return SetParameter(length, key, value);
		}catch (Error e){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
	}

	/**
	 * Acquires a scanner internal parameter<br><br>
	 *
	 * @param   key     	: the key of the scanner module or scanner driver<br>
	 * <br>
	 * @return	the value of the scanner module or scanner driver.<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_NOTOPENED      : failure because the scanner has not been opened<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED    : does not support<br>
	 *			<br>
	 */
	public int getInternalParameter(int key) {
		// Unlike the setters, the laser part numbers are not rejected here.
		if (CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || (CheckDevice().startsWith(g_undefined) == true)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		int rc = getmScanManager().aDecodeGetDecodeEnable();
		if (rc == 0) {
			return CONSTANT.RETURN.ERROR_NOTOPENED;
		}
		try {
			return getmScanManager().aDecodeGetParameter(key);
		}catch (Error e){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
	}

	/**
	 * Acquires the scanner internal parameters that have been set<br><br>
	 *
	 * @param key			: array receiving the data keys
	 * @param value		: array receiving the data values
	 * <br>
	 * @return number of parameters
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_NOTOPENED  : failure because the scanner has not been opened<br>
	 *			<br>
	 *			ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED  : does not support<br>
	 *			<br>
	 */
	public int getInternalParameter(int[] key, int[] value) {
		if (CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner) || (CheckDevice().startsWith(g_undefined) == true)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		int rc = getmScanManager().aDecodeGetDecodeEnable();
		if (rc == 0) {
			return CONSTANT.RETURN.ERROR_NOTOPENED;
		}
		try {
			// Fills key and value with the stored set and returns its count. SetParameter passes
			// arrays of 10 slots for this call.
			return getmScanManager().aDecodeGetParameterEx(key, value);
		}catch (Error e){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
	}

	// Merges the given keys into the current internal parameter set (existing keys are overwritten,
	// new keys appended, at most 10 in total) and writes the set back.
	int SetParameter(int length, int[] key, int[] value)	{

		int parCount = 0;
		int				parCountPre = 0;
		int[]		parKey = new int[10];
		int[]		parValue = new int[10];
		int[]		parKeyRead = new int[10];
		int[]		parValueRead = new int[10];

		try {
			// The current set is read before length is validated. The read arrays have 10 slots,
			// the same limit enforced below.
			parCountPre = getmScanManager().aDecodeGetParameterEx(parKeyRead, parValueRead);
		}catch (Error e){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// More than 10 input entries are rejected before any merging.
		if (length > 10) return CONSTANT.RETURN.ERROR_PARAMETER;
		else if (length == 0) {
			// A length of 0 writes an empty set with count 0, which replaces every stored internal
			// parameter.
			parKeyRead[0] =0;
			parValueRead[0] = 0;
			parCount = 0;
		}
		else {
			int add = 0;
			// With nothing stored, the input is taken in order. key and value must each hold at
			// least length entries.
			if (parCountPre == 0) {
				for(int i=0; i<length; i++){
				parKey[i]=key[i];
				parValue[i]=value[i];
				add++;
			}
			} else {
				// Keys that are already stored get the new value in their existing slot; the count
				// does not change.
				for(int i=0; i<length; i++) {
					for(int j=0; j<parCountPre; j++) {
						if (parKeyRead[j] == key[i]) {
							parValueRead[j]=value[i];
						}
					}
				}

				// Keys not yet stored are appended after the stored ones. Example: stored {A, B},
				// input {B, C}. B gets its new value in place, C is appended, and 3 entries are
				// written. A key that is not stored and appears twice in the input is appended
				// twice.
				for(int i=0; i<length; i++) {
					int find = 0;
					for(int j=0; j<parCountPre; j++) {
						if (parKeyRead[j] == key[i]) {
							find = 1;
						}
					}
					if (find == 0) {
						parKey[add]=key[i];
						parValue[add]=value[i];
						add++;
					}
				}
			}
			parCount = parCountPre + add;
			// The merged set may hold at most 10 entries. If it would hold more, nothing is
			// written and ERROR_PARAMETER is returned.
			if (parCount > 10) {
				return CONSTANT.RETURN.ERROR_PARAMETER;
			}
			if (add != 0) {
				int ps = 0;
				for(int i=parCountPre; i<parCount; i++) {
					parKeyRead[i]=parKey[ps];
					parValueRead[i]=parValue[ps];
					ps++;
				}
			}
		}

		try	{
			// The model and open checks are repeated here because setSecurityLevel calls
			// SetParameter directly without its own checks.
			if ((CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser) || CheckDeviceModel().startsWith(g_deviceModel_DTX450Laser)) == true)
			{
	           return CONSTANT.RETURN.ERROR_UNSUPPORTED;
			}
			int rc = getmScanManager().aDecodeGetDecodeEnable();
			if (rc == 0) {
				return CONSTANT.RETURN.ERROR_NOTOPENED;
			}
			// The whole merged set is written back in one call, not only the changed keys.
			mScanManager.aDecodeSetParameterEx(parCount, parKeyRead, parValueRead);
			return CONSTANT.RETURN.SUCCESS;
		} catch (Error e) {
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
	}

	/**
	 * Sets the range extension internal parameter (Android 11 or later, symbology CODABAR only).<br><br>
	 *
	 * @param symbology    		 : symbology (only CONSTANT.SYMBOLOGY.CODABAR is accepted) <br>
	 * @param value         	 : RANGE_EXTENSION.DISABLE or RANGE_EXTENSION.ENABLE<br>
	 * <br>
	 * @return ScannerLibrary.CONSTANT.RETURN.SUCCESS			: success normally<br>
	 *		   ScannerLibrary.CONSTANT.RETURN.ERROR_NOTOPENED	: the scanner has not been opened<br>
	 *		   ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED	: not supported on this model or symbology<br>
	 *		   ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER	: improper parameter <br>
	 */
	public int setRangeExtension(int symbology, int value)
	{
		int[] parKey = {0};
		int[] parValue = {0};

		// The Android 11 and symbology checks run before any model check, so on older releases
		// every model reports ERROR_UNSUPPORTED.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R ) {
			// Android 11から対応
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if (symbology != CONSTANT.SYMBOLOGY.CODABAR){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// Fixed internal parameter key, written through SetParameter, which also rejects laser
		// part numbers and a closed scanner.
		parKey[0] = 1073807622;		// range extension parameter key
		if(value == CONSTANT.RANGE_EXTENSION.DISABLE) {
			parValue[0] = 0;
		}else if(value == CONSTANT.RANGE_EXTENSION.ENABLE) {
			parValue[0] = 1;
		}else {
			return CONSTANT.RETURN.ERROR_PARAMETER;
		}

		try	{
			if ((CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner)) || (CheckDevice().startsWith(g_undefined)) || CheckDevice().startsWith(g_device_ITG400) || CheckDevice().startsWith(g_device_DTX400) || CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser))
			{
	           return CONSTANT.RETURN.ERROR_UNSUPPORTED;
			}

			if(CheckSymbology(symbology)==false) {return CONSTANT.RETURN.ERROR_UNSUPPORTED;}
			// value is checked again against SYMBOLOGY_PARAMETER, which uses the same 0 and 1 as
			// RANGE_EXTENSION.
			if((value!=CONSTANT.SYMBOLOGY_PARAMETER.DISABLE)&&(value!=CONSTANT.SYMBOLOGY_PARAMETER.ENABLE)) {return CONSTANT.RETURN.ERROR_PARAMETER;}

		return SetParameter(1, parKey, parValue);

		} catch (Error e) {
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
	}

	/**
	 * Gets the range extension internal parameter (Android 11 or later, symbology CODABAR only).<br><br>
	 *
	 * @param symbology    		 : symbology (only CONSTANT.SYMBOLOGY.CODABAR is accepted) <br>
	 * <br>
	 * @return RANGE_EXTENSION.DISABLE or RANGE_EXTENSION.ENABLE<br>
	 *		   ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED	: not supported on this model or symbology<br>
	 *		   ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER	: unknown value <br>
	 */
	public int getRangeExtension(int symbology)
	{
		// The getter reads the driver directly and has no open check, unlike the setters.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R ) {
			// Android 11から対応
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if ((CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner)) || (CheckDevice().startsWith(g_undefined)) || CheckDevice().startsWith(g_device_ITG400) || CheckDevice().startsWith(g_device_DTX400) || CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if(CheckSymbology(symbology)==false) {return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if(symbology != CONSTANT.SYMBOLOGY.CODABAR) {return CONSTANT.RETURN.ERROR_UNSUPPORTED;}

		int rc;
		int[] Value = {0};

		try {
			rc = getmScanManager().aDecodeGetParameter(1073807622);		// range extension parameter key
		}catch (Error e){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// Only driver values 0 and 1 are valid; any other value gives ERROR_PARAMETER.
		switch(rc)
		{
		case 0: Value[0] = 0; break;
		case 1: Value[0] = 1; break;
		default: return CONSTANT.RETURN.ERROR_PARAMETER;
		}
		rc = Value[0];

		return rc;
	}

	/**
	 * Sets the security level internal parameter.<br><br>
	 *
	 * @param value    		 : security level (0 to 3)<br>
	 * <br>
	 * @return ScannerLibrary.CONSTANT.RETURN.SUCCESS			: success normally<br>
	 *		  ScannerLibrary.CONSTANT.RETURN.ERROR_NOTOPENED	: the scanner has not been opened<br>
	 *		  ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED	: not supported on this model<br>
	 *		  ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER	: improper parameter <br>
	 */
	public int setSecurityLevel(int value) {

		int[] parKey = {0};
		int[] parValue = {0};

		// No model gate here. Laser part numbers and a closed scanner are rejected inside
		// SetParameter. Accepted levels are 0 to 3.
		parKey[0] = 436215810;		// security level parameter key
		if((value < 0)||(value > 3) ){
			return CONSTANT.RETURN.ERROR_PARAMETER;
		}else {
			parValue[0] = value;
		}

		return SetParameter(1, parKey, parValue);
	}

	/**
	 * Gets the security level internal parameter.<br><br>
	 *
	 * @return		security level (0 to 3)<br>
	 *		  ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED	: not supported on this model<br>
	 */
	public int getSecurityLevel()  {

		int rc;
		if ((CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner)) || (CheckDevice().startsWith(g_undefined)) || CheckDevice().startsWith(g_device_ITG400) || CheckDevice().startsWith(g_device_DTX400) || CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		try {
			// The driver value is returned without range checking.
			rc = getmScanManager().aDecodeGetParameter(436215810);		// security level parameter key
		}catch (Error e){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
		return rc;
	}

	/**
	 * Sets the out of specification reading internal parameter (Android 11 or later, Code128 and GS1-128 only).<br><br>
	 *
	 * @param  symbology    		 : symbology (only CODE128 and GS1_128 are accepted) <br>
	 * @param value    		 : OUTOFSPEC.ENABLE [1] or OUTOFSPEC.DISABLE [0]<br>
	 * <br>
	 * @return ScannerLibrary.CONSTANT.RETURN.SUCCESS			: success normally<br>
	 *		  ScannerLibrary.CONSTANT.RETURN.ERROR_NOTOPENED	: the scanner has not been opened<br>
	 *		  ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED	: not supported on this model or symbology<br>
	 *		  ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER	: improper parameter <br>
	 */
	public int setScanOutOfSpec(int symbology, int value) {

		int[] parKey = {0};
		int[] parValue = {0};

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R ) {
			// Android 11から対応
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if (symbology != CONSTANT.SYMBOLOGY.CODE128 && symbology != CONSTANT.SYMBOLOGY.GS1_128){
			// CODE128及びGS1_128以外 未対応
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// Fixed internal parameter key. Written through SetParameter, so other stored parameters
		// are kept.
		parKey[0] = 1073807875;		// out of spec parameter key
		if(value == CONSTANT.OUTOFSPEC.DISABLE) {
			parValue[0] = 0;
		}else if(value == CONSTANT.OUTOFSPEC.ENABLE) {
			// ENABLE (1) is stored as driver value 2, and getScanOutOfSpec maps 2 back to ENABLE.
			parValue[0] = 2;
		}else {
			return CONSTANT.RETURN.ERROR_PARAMETER;
		}

		try	{
			if ((CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner)) || (CheckDevice().startsWith(g_undefined)) || CheckDevice().startsWith(g_device_ITG400) || CheckDevice().startsWith(g_device_DTX400) || CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser))
			{
	           return CONSTANT.RETURN.ERROR_UNSUPPORTED;
			}

			if(CheckSymbology(symbology)==false) {return CONSTANT.RETURN.ERROR_UNSUPPORTED;}
			if((value!=CONSTANT.OUTOFSPEC.DISABLE)&&(value!=CONSTANT.OUTOFSPEC.ENABLE)) {return CONSTANT.RETURN.ERROR_PARAMETER;}

			return SetParameter(1, parKey, parValue);
		} catch (Error e) {
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}
	}

	/**
	 * Gets the out of specification reading internal parameter (Android 11 or later, Code128 and GS1-128 only).<br><br>
	 *
	 * @param  symbology    		 : symbology (only CODE128 and GS1_128 are accepted) <br>
	 * <br>
	 * @return		OUTOFSPEC.ENABLE [1] or OUTOFSPEC.DISABLE [0]<br>
	 * <br>
	 *		  ScannerLibrary.CONSTANT.RETURN.ERROR_UNSUPPORTED	: not supported on this model or symbology<br>
	 *		  ScannerLibrary.CONSTANT.RETURN.ERROR_PARAMETER	: unknown value <br>
	 */
	public int getScanOutOfSpec(int symbology) {

		int rc;

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R ) {
			// Android 11から対応
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
	}else if ((CheckDeviceModel().startsWith(g_deviceModel_ITG600NoScanner)) || (CheckDevice().startsWith(g_undefined)) || CheckDevice().startsWith(g_device_ITG400) || CheckDevice().startsWith(g_device_DTX400) || CheckDeviceModel().startsWith(g_deviceModel_DTX400Laser)){
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if(CheckSymbology(symbology)==false) {return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}else if(symbology!=CONSTANT.SYMBOLOGY.CODE128 && symbology!=CONSTANT.SYMBOLOGY.GS1_128) {return CONSTANT.RETURN.ERROR_UNSUPPORTED;}

		try {
			rc = getmScanManager().aDecodeGetParameter(1073807875);		// out of spec parameter key
		} catch (Error e) {
			return CONSTANT.RETURN.ERROR_UNSUPPORTED;
		}

		// Only driver values 0 and 2 are valid here; 1 or anything else gives ERROR_PARAMETER.
		switch(rc)
		{
		case 0: rc = CONSTANT.OUTOFSPEC.DISABLE; break;
		case 2: rc = CONSTANT.OUTOFSPEC.ENABLE; break;
		default: return CONSTANT.RETURN.ERROR_PARAMETER;
		}

		return rc;
	}

	/**
	 * Constants used by ScannerLibrary.
	 */
	public static class CONSTANT {
		/**
		 * ENABLE is 1 here but is written to the driver as 2.
		 */
		public static class OUTOFSPEC {
			public static final int DISABLE = 0;
			public static final int ENABLE = 1;
		}

		public static class RANGE_EXTENSION {
			public static final int DISABLE = 0;
			public static final int ENABLE = 1;
		}

		/**
		 * IDs are 1-based columns of g_symbologyTable and must stay within 1..23. The table has 24
		 * columns; the last one holds the second UPC-E type. ALL (999) has no column and is
		 * handled separately wherever it is accepted. The order of the fields does not matter,
		 * only their values.
		 */
		public static class SYMBOLOGY {
			public static final int ALL = 999;
			public static final int AZTEC = 1;
			public static final int CODABAR = 2;
			public static final int CODABLOCKF = 3;
			public static final int CODE128 = 4;
			public static final int CODE32 = 5;
			public static final int CODE39 = 6;
			public static final int CODE93 = 7;
			public static final int COMPOSITE = 8;
			public static final int DATAMATRIX = 9;
			public static final int EAN13 = 10;
			public static final int EAN8 = 11;
			public static final int GS1_128 = 12;
			public static final int GS1_DATABAR = 13;
			public static final int HANXIN = 14;
			public static final int ISBT = 16;
			public static final int ITF = 15;
			public static final int MAXICODE = 17;
			public static final int MICRO_PDF = 18;
			public static final int MSI = 19;
			public static final int PDF417 = 20;
			public static final int QR = 21;
			public static final int UPCA = 22;
			public static final int UPCE = 23;
		}

		public static class LASER_HIGHLIGHT_MODE {
			public static final int DISABLE = 0;
			public static final int ENABLE = 1;
		}

		/**
		 * Library numbering, not the driver codes; setLaserSwingWidth maps between them.
		 */
		public static class SWING_WIDTH {
			public static final int MAX = 0;
			public static final int MIDDLE = 2;
			public static final int NARROW = 3;
			public static final int WIDE = 1;
		}

		public static class CENTERING_WINDOW_MODE {
			public static final int DISABLE = 0;
			public static final int ENABLE = 1;
		}

		public static class TRIGGER_MODE {
			public static final int CONTINUOUS = 1;
			public static final int MULTI_STEP = 2;
			public static final int NORMAL = 0;
			public static final int PACKAGE = 3;
			public static final int PRESS_DECODING = 4;
			public static final int RELEASE_DECODING = 5;
		}

		public static class TRIGGERKEY {
			public static final int DISABLE = 0;
			public static final int ENABLE = 1;
		}

		public static class INVERSE {
			public static final int AUTO = 2;
			public static final int DISABLE = 0;
			public static final int ENABLE = 1;
		}

		public static class SUFFIX {
			public static final int LF = 1;
			public static final int NONE = 0;
			public static final int TAB = 2;
			public static final int TAB_LF = 3;
		}

		/**
		 * Library numbering, not the driver codes; setOutputType maps between them.
		 */
		public static class OUTPUT {
			public static final int BROADCAST = 3;
			public static final int CLIP = 0;
			public static final int KEY = 1;
			public static final int USER = 2;
		}

		public static class SYMBOLOGY_PARAMETER {
			public static final int DISABLE = 0;
			public static final int ENABLE = 1;
		}

		public static class CONTROL {
			public static final int AIMER_OFF = 0;
			public static final int AIMER_ON = 1;
			public static final int ILLUMINATION_OFF = 0;
			public static final int ILLUMINATION_ON = 1;
			public static final int TRIGGER_OFF = 0;
			public static final int TRIGGER_ON = 1;
		}

		/**
		 * Library numbering; initializeStream sends these as 1, 2 and 4. The StreamEx default 1
		 * equals QUARTER.
		 */
		public static class RESOLUTION {
			public static final int FULL = 0;
			public static final int ONE_SIXTEENTH = 2;
			public static final int QUARTER = 1;
		}

		public static class LIGHT_MODE {
			public static final int AIMER_ON = 1;
			public static final int ALL_OFF = 0;
			public static final int ALL_ON = 3;
			public static final int ILLUMINATION_ON = 2;
			public static final int INTERMITTENT_AIMER_ON = 5;
			public static final int INTERMITTENT_ON = 4;
		}

		public static class NOTIFICATION {
			public static final int LED_OFF = 0;
			public static final int LED_ON = 1;
			public static final int SOUND_ALL_OFF = 0;
			public static final int SOUND_ALL_ON = 3;
			public static final int SOUND_FAIL_ON = 1;
			public static final int SOUND_SUCCESS_ON = 2;
			public static final int VIBRATOR_ALL_OFF = 0;
			public static final int VIBRATOR_ALL_ON = 3;
			public static final int VIBRATOR_FAIL_ON = 1;
			public static final int VIBRATOR_SUCCESS_ON = 2;
		}

		/**
		 * Error codes are negative, so getters can return a setting or an error in one int. A
		 * driver -1 passed through (captureImage, initializeStream) looks the same as
		 * ERROR_UNSUPPORTED.
		 */
		public static class RETURN {
			public static final int ERROR_NOTOPENED = -3;
			public static final int ERROR_PARAMETER = -2;
			public static final int ERROR_UNSUPPORTED = -1;
			public static final int SUCCESS = 0;
		}
	}
}
