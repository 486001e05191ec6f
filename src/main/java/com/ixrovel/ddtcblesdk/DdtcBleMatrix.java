/*
 * Gives the service its state objects and one next-state row for each command or event. A row is
 * indexed by the current state's value, so the add order in initStateArray and the parameter order
 * of row must match those values. Changing one without the others sends commands to the wrong
 * state. Wherever a state refuses a command, its entry in that row keeps the current state.
 */
package com.ixrovel.ddtcblesdk;

import com.ixrovel.ddtcblesdk.DdtcBleConst.DdtcBleState;

import java.util.Arrays;
import java.util.List;

/**
 * 状态机的表。状态表按 DdtcBleState.getValue() 排列; 每个 init*() 是一个命令的一行,
 * 第 i 项是当前状态值为 i 时执行该命令后的状态。列顺序: inited, connecting, connected, opering, disconnecting。
 */
public class DdtcBleMatrix {

    public static void initStateArray(List<DdtcBleBaseState> stateList) {
        // Index 0; the following entries are at 1 to 4, in the same order as the row parameters.
        stateList.add(new DdtcBleInited());
        stateList.add(new DdtcBleConnecting());
        stateList.add(new DdtcBleConnected());
        stateList.add(new DdtcBleOpering());
        stateList.add(new DdtcBleDisconnecting());
    }

    /**
     * 只有 inited 能发起连接(服务只在成功时换状态)
     */
    public static List<DdtcBleState> initConnect() {
        // Example: from connected, connect is refused by the base class, and this row keeps
        // connected.
        return row(DdtcBleState.connecting, DdtcBleState.connecting, DdtcBleState.connected, DdtcBleState.opering, DdtcBleState.disconnecting);
    }

    public static List<DdtcBleState> initOnConnectFailed() {
        // Only connecting moves, back to inited.
        return row(DdtcBleState.inited, DdtcBleState.inited, DdtcBleState.connected, DdtcBleState.opering, DdtcBleState.disconnecting);
    }

    public static List<DdtcBleState> initOnConnectFinish() {
        // Only connecting moves, to connected.
        return row(DdtcBleState.inited, DdtcBleState.connected, DdtcBleState.connected, DdtcBleState.opering, DdtcBleState.disconnecting);
    }

    /**
     * 链路断开后, 不论在哪个状态都回到 inited
     */
    public static List<DdtcBleState> initOnDisconnected() {
        return row(DdtcBleState.inited, DdtcBleState.inited, DdtcBleState.inited, DdtcBleState.inited, DdtcBleState.inited);
    }

    public static List<DdtcBleState> initOper() {
        // Only connected moves, to opering; a second oper while waiting stays in opering, where
        // the base default refuses it.
        return row(DdtcBleState.inited, DdtcBleState.connecting, DdtcBleState.opering, DdtcBleState.opering, DdtcBleState.disconnecting);
    }

    public static List<DdtcBleState> initOnOperFinish() {
        // Only opering moves, back to connected.
        return row(DdtcBleState.inited, DdtcBleState.connecting, DdtcBleState.connected, DdtcBleState.connected, DdtcBleState.disconnecting);
    }

    /**
     * connecting / opering 的取消不换状态(服务不调用 next), 等断开回调
     */
    public static List<DdtcBleState> initDisconnect() {
        // Only connected moves, to disconnecting.
        return row(DdtcBleState.inited, DdtcBleState.connecting, DdtcBleState.disconnecting, DdtcBleState.opering, DdtcBleState.disconnecting);
    }

    private static List<DdtcBleState> row(DdtcBleState inited, DdtcBleState connecting, DdtcBleState connected, DdtcBleState opering, DdtcBleState disconnecting) {
        // Arrays.asList gives a fixed-size list, so the rows cannot grow or shrink.
        return Arrays.asList(inited, connecting, connected, opering, disconnecting);
    }
}
