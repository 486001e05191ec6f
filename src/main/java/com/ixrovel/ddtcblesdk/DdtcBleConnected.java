/*
 * Handles the connected stage of the BLE connection state machine by overriding the base state's
 * hooks. A disconnect request only calls gatt.disconnect. The disconnect callback closes the GATT
 * handle, returns the handle as null and broadcasts the disconnected action. oper turns an
 * operation type into a text command prefixed with the device MAC address and writes it in chunks
 * of at most 20 characters; for readSoftRevision it reads a characteristic instead. The setters
 * must be called before oper, because the delete, cigarette-lighter and soft-revision paths read
 * the values they store.
 */
package com.ixrovel.ddtcblesdk;

import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;

import com.ixrovel.utilsdk.LogUtil;

import java.util.UUID;

public class DdtcBleConnected extends DdtcBleBaseState {
	public DdtcBleConnected() {
		
	}
	
	@Override
	protected DdtcBleConst.DdtcBleState getState() {
		return DdtcBleConst.DdtcBleState.connected;
	}
	
	@Override
	protected onDisconnectedResult onDisconnect(Service service, BluetoothGatt gatt, DdtcBleConst.BleResult result, String rssi) {
		onDisconnectedResult res = new onDisconnectedResult(result, null, null, gatt);
		if (gatt != null) {
			LogUtil.getInstance().w(getClass().toString(), "close the device");
			gatt.close();
			// The result no longer carries the handle once it is closed, so it never hands back a
			// closed connection.
			res.gatt = null;
		}
		
		// The disconnected broadcast is sent whether or not there was a gatt to close.
		broadcastUpdate(service, DdtcBleConst.STATIC_ACTION_GATT_DISCONNECTED);	
		return res;
	}
	
	@Override
	protected BaseResult disconnect(Handler handler, BluetoothGatt gatt, DdtcBleConst.BleResult result, DdtcBleGattCallback callback) {
		// Always reports success, even when gatt is null and nothing is sent.
		BaseResult res = new BaseResult(DdtcBleConst.BleResult.success, null, null);
		if (gatt == null) {
			LogUtil.getInstance().e(getClass().toString(), "gatt is null when disconnect");
		} else {
			LogUtil.getInstance().w(getClass().toString(), "disconnect the device");
			gatt.disconnect();
		}
		
		return res;
	}
	
	// ddtc begin
    /*
    初始化订单
    */
    private static final String ORDER_UP = ":100100110α";//升
    private static final String ORDER_DOWN = ":100100101α";//落
    private static final String ORDER_LEARN = ":Add433α";//学惯
    private static final String ORDER_DELETE_START = ":Del433@";//删除订单开始
    private static final String ORDER_DELETE_END = "α";//删除订单结束
    private static final String ORDER_DELETE = ORDER_DELETE_START + "00" + ORDER_DELETE_END;//删除订单
    private static final String ORDER_CHECKOUT_STATUS = ":CheckStatus" + ORDER_DELETE_END;//查询状态
    
    /**
     * Key number placed between the delete prefix and its terminator. It must be set with
     * setKeyIndex before a delete, or the text null is concatenated instead.
     */
    private String mKeyIndex;//删除命令中使用的按键序号
    /**
     * Text sent between a colon and the terminator for the writeCigaretteLighter type.
     */
    private String mWriteCigaretteLighterName;
    private UUID mDeviceInfoServiceUUID;
    private UUID mSoftRevCharacterUUID;
    
    @Override
    protected BaseResult oper(BluetoothGatt gatt, DdtcBleConst.OperType type, String macAddress, UUID bleWriteServiceUUID, UUID bleWriteCharacterUUID) {
    	BaseResult res = new BaseResult(DdtcBleConst.BleResult.success, null, null);
    	// The write UUIDs and the return value of readSoft are ignored here, so this path always
    	// returns success.
    	if (type == DdtcBleConst.OperType.readSoftRevision) {
    		readSoft(gatt, mDeviceInfoServiceUUID, mSoftRevCharacterUUID);
    	} else {
    		// Starts from the rise command, so a type matched by none of the branches below still
    		// sends it. Example: delete with key index 03 builds the MAC followed by :Del433@03α.
    		String finalOrder = macAddress + ORDER_UP;
    		if (type == DdtcBleConst.OperType.drop) {
    			finalOrder = macAddress + ORDER_DOWN;
    		} else if (type == DdtcBleConst.OperType.rise) {
    			finalOrder = macAddress + ORDER_UP;
    		} else if (type == DdtcBleConst.OperType.learn) {
    			finalOrder = macAddress + ORDER_LEARN;
    		} else if (type == DdtcBleConst.OperType.delete) {
    			finalOrder = macAddress + ORDER_DELETE_START + mKeyIndex + ORDER_DELETE_END;
    		} else if (type == DdtcBleConst.OperType.checkStatus) {
    			finalOrder = macAddress + ORDER_CHECKOUT_STATUS;
    		} else if (type == DdtcBleConst.OperType.writeCigaretteLighter) {
    			finalOrder = macAddress + ":" + mWriteCigaretteLighterName + ORDER_DELETE_END;
    		}
    		
    		// writeOper returns false only when gatt, the service or the characteristic is
    		// missing, and that case maps to errUnkown.
    		if (!writeOper(gatt, bleWriteServiceUUID, bleWriteCharacterUUID, finalOrder)) {
    			res.result = DdtcBleConst.BleResult.errUnkown;
    			LogUtil.getInstance().e(getClass().toString(), "writeOper return false");
    		}
    	}
    	
    	return res;
    }
    
    /**
     * Sends value through the characteristic in pieces of at most 20 characters. It returns true
     * as soon as the characteristic is found, whatever the individual writes return.
     */
    private boolean writeOper(final BluetoothGatt gatt, UUID bleWriteServiceUUID, UUID bleWriteCharacterUUID, final String value) {
    	boolean res = false;
    	if (gatt != null && gatt.getService(bleWriteServiceUUID) != null && gatt.getService(bleWriteServiceUUID).getCharacteristic(bleWriteCharacterUUID) != null) {
            final BluetoothGattCharacteristic character = gatt.getService(bleWriteServiceUUID).getCharacteristic(bleWriteCharacterUUID);
            // 将字符串分包发送(字符串长度超过20)
    		new Runnable() {
    			@Override
    			public void run() {
    	            int length=value.length();
    	            int index=0;
    	            int mLength=20;
    	            // Example: a 45-character value is sent as substrings [0,20) and [20,40), then
    	            // mLength drops to 5 for [40,45), after which length reaches 0 and the loop
    	            // ends.
    	            while (length>0) {
    					if (length>mLength) {
						} else if (length<=0) {
    						break;
    					} else {
							mLength=length;
						}
    					String mValue=value.substring(index, index+mLength);
    					character.setValue(mValue);
    					// Each chunk is written without waiting for a device response, and the
    					// sleep before each write spaces the chunks apart.
    					character.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
    					LogUtil.getInstance().e(getClass().toString(), mValue);
    					try {
							Thread.sleep(300);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
    					gatt.writeCharacteristic(character);
    					index=index+mLength;
    					length=length-mLength;	
					}
    			}
    		}.run();	 
    		
    		res = true;
        }
    	
    	return res;
    }
    
    /**
     * Only starts an asynchronous read. It returns false when gatt, the service or the
     * characteristic is missing, or when readCharacteristic could not start the read.
     */
    private boolean readSoft(BluetoothGatt gatt, UUID deviceInfoServiceUUID, UUID softCharacterUUID) {
    	boolean res = false;
    	if (gatt != null && gatt.getService(deviceInfoServiceUUID)!= null && gatt.getService(deviceInfoServiceUUID).getCharacteristic(softCharacterUUID) != null) {
            final BluetoothGattCharacteristic character = gatt.getService(deviceInfoServiceUUID).getCharacteristic(softCharacterUUID);
            res = gatt.readCharacteristic(character);
    	}
    	
    	return res;
    }
    
    public void setKeyIndex(String keyIndex) {
        mKeyIndex = keyIndex;
    }
    
    public void setWriteCigaretteLighterName(String writeCigaretteLighterName) {
        mWriteCigaretteLighterName = writeCigaretteLighterName;
    }
    
    /**
     * These UUIDs must be set before oper runs with readSoftRevision, which passes them to
     * readSoft.
     */
    public void setDeviceInfoServiceUUID(UUID deviceInfoServiceUUID) {
        mDeviceInfoServiceUUID = deviceInfoServiceUUID;
    }
    
    public void setSoftRevCharacterUUID(UUID softRevCharacterUUID) {
        mSoftRevCharacterUUID = softRevCharacterUUID;
    }
    
    // ddtc end
}
