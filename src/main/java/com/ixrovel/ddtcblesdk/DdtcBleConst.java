/*
 * Shared constants for the BLE SDK: broadcast action names and key names, short hex strings for
 * the write, read and device-info services and characteristics, and enums for connection states,
 * state-machine commands, result codes and operation types. The last three enums hold the reply
 * texts for learn, delete and status queries, exposed through getValue, getStatus and
 * getDescription.
 */
package com.ixrovel.ddtcblesdk;

public class DdtcBleConst {
	// static
	public static final String STATIC_ACTION_GATT_CONNECTED = "com.ixrovel.ddtcblesdk.connected";
	public static final String STATIC_ACTION_GATT_DISCONNECTED = "com.ixrovel.ddtcblesdk.disconnected";
	public static final String STATIC_ACTION_GATT_OPER_SUCCESS = "com.ixrovel.ddtcblesdk.opersuccess";
	public static final String STATIC_ACTION_GATT_OPER_FAILED = "com.ixrovel.ddtcblesdk.operfailed";
	public static final String STATIC_ACTION_GATT_CONNECTFAILED = "com.ixrovel.ddtcblesdk.connectfailed";
	public static final String STATIC_KEY_STATE = "com.ixrovel.ddtcblesdk.state";
	/**
	 * This key and the ones after it use the com.ixrovel.ddtc.blesdk prefix rather than
	 * com.ixrovel.ddtcblesdk, so readers should use these constants rather than rebuild the
	 * strings.
	 */
	public static final String STATIC_KEY_REASON = "com.ixrovel.ddtc.blesdk.reason";
	public static final String STATIC_KEY_KEYINDEX = "com.ixrovel.ddtc.blesdk.keyindex";
	public static final String STATIC_KEY_OPERTYPE = "com.ixrovel.ddtc.blesdk.opertype";
	public static final String STATIC_KEY_BATTERY = "com.ixrovel.ddtc.blesdk.battery";
	public static final String STATIC_KEY_KEYVALUE = "com.ixrovel.ddtc.blesdk.keyvalue";
	public static final String STATIC_KEY_RSSI = "com.ixrovel.ddtc.blesdk.rssi";
	public static final String STATIC_KEY_COMMAND = "com.ixrovel.ddtc.blesdk.command";

	
	// ddtc
    static final String BLE_WRITE_SERVICE = "ffe5";
    static final String BLE_WRITE_CHARACTER = "ffe9";
    static final String BLE_READ_SERVICE = "ffe0";
    static final String BLE_READ_CHARACTER = "ffe4";
    static final String BLE_DEVICEINFO_SERVICE = "180a";
    static final String BLE_SOFT_REVISION_CHARACTER = "2a28";
    
	// enum
	public enum DdtcBleState {
		/**
		 * The int passed to each constant is what getValue returns, and it matches declaration
		 * order from 0 to 4.
		 */
		inited(0), connecting(1), connected(2), opering(3), disconnecting(4);
		
		DdtcBleState(int value) {
			mValue = value;
		}

		public int getValue() {
			return mValue;
		}
		
		protected int mValue;
	}
	
	public enum DdtcBleCommand {
		/**
		 * Values 0 to 6 follow declaration order, as in DdtcBleState.
		 */
		connect(0), onConnectFailed(1), onConnectFinish(2), onDisconnected(3),
		oper(4), onOperFinish(5), disconnect(6);
		
		DdtcBleCommand(int value) {
			mValue = value;
		}

		public int getValue() {
			return mValue;
		}
		
		protected int mValue;
	}
	
	/**
	 * success is the only non-error code; oper maps a failed write to errUnkown.
	 */
	public enum BleResult {
		success, errState, errUnkown, 
		errBleManager, errBleAdapter, errBleNotOpen, errBleDevice, errBleConnect, errBleConnect133, 
		errBleConnect62, errBleNeedReconnect, errServiceFailed, errNoServices, 
		errReadCharacterNoEnabled, errUserCancelConnect,errUserCancelOper, errBleGatt,
		errLearnFailed, errHasLearned, errDelFailed, errLockFailed, errCheckStatusFailed,
		errWriteCigaretteLighter;
	}
	
	public enum OperType {
		/**
		 * oper builds a command text for every type except readSoftRevision, which reads a
		 * characteristic instead.
		 */
		rise, drop, learn, delete, readSoftRevision, checkStatus, writeCigaretteLighter;
	}
	
    /**
     *  学惯状态结果
     */
    public enum LearnResult {
        /**
         * The OK and ed texts end with a space, and that space is part of the stored value.
         */
        Add433OK("Add433:OK "),//学惯OK
        HasLearned("Add433:ed "),//已经学惯过
        Add433Failed("Add433:Failed");//学惯失败

        private String mValue;

        LearnResult(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }

    }

    /**
     * 删除状态结果
     */
    public enum DeleteResult {
        /**
         * Unlike LearnResult, none of these texts has a trailing space.
         */
        Del433OK("Del433:OK"),//删除OK
        DelFailed("Del433:Failed"),//删除失败
        HasDel("Del433:ed");//删除过了
        private String mValue;

        DeleteResult(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }

    }


    /**
     * 查询状态结果
     */
    public enum CheckStatusResult {
        /**
         * The status is the two-digit code, and the description repeats that code before a colon
         * and a text.
         */
        AcuteDngle("00", "00:直立状态"),//直立状态
        RightAngles("01", "01:钝角状态"),//钝角状态
        ObtuseAngle("10", "10:锐角状态"),//锐角状态
        ZeroAngle("11", "11:平躺状态");//平躺状态
        private String mStatus;
        private String mDescription;

        CheckStatusResult(String status, String description) {
            this.mStatus = status;
            this.mDescription = description;
        }

        public String getStatus() {
            return mStatus;
        }

        public String getDescription() {
            return mDescription;
        }

    }

}
