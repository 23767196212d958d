/*
 * Maps an attempt count to a delay in milliseconds: 1 s for up to 3 attempts, 60 s for up to 10,
 * the count times 10 s for up to 30 (so 20 gives 200 s), and 600 s after that.
 */
package cn.lorrovel.bluetoothle.connector;

class DefaultTryTimeStrategy implements TryTimeStrategy {
    final  AutoDeviceConnector connector;

    DefaultTryTimeStrategy(AutoDeviceConnector autoDeviceConnector) {
        this.connector = autoDeviceConnector;
    }

    @Override
    public int nextTryTimes(int inNextTimes) {
        return inNextTimes <= 3 ? 1000 : inNextTimes <= 10 ? 60000 : inNextTimes <= 30 ? inNextTimes * 1000 * 10 : 600000;
    }
}
