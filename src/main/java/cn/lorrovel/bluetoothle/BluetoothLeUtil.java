/*
 * Reflection helpers for hidden BluetoothGatt members: gattRefresh invokes the private refresh
 * method and getClientIf reads the private mClientIf field. The Method and the Field are looked up
 * on first use and cached in static fields. Lookup and access exceptions are printed and then
 * swallowed. CHARACTERISTIC_NOTIFICATION_UUID is the standard Client Characteristic Configuration
 * descriptor UUID.
 */
package cn.lorrovel.bluetoothle;

import android.bluetooth.BluetoothGatt;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * 此类便于操作系统私有参数
 */

public class BluetoothLeUtil {
      public static final UUID CHARACTERISTIC_NOTIFICATION_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

      private static Field clientIfField;
      private static Method refreshMethod;

      public static void gattRefresh(BluetoothGatt bluetoothGatt) {
            if (refreshMethod == null) {
                  //private method, not support with android sdk
                  try {
                        refreshMethod = BluetoothGatt.class.getDeclaredMethod("refresh");
                        refreshMethod.setAccessible(true);
                  } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                  }
                  // When the lookup fails the cache stays null, so this call does nothing and the
                  // next call tries the lookup again.
                  if (refreshMethod == null) return;
            }
            try {
                  refreshMethod.invoke(bluetoothGatt);
            } catch (IllegalAccessException e) {
                  e.printStackTrace();
            } catch (InvocationTargetException e) {
                  e.printStackTrace();
            }
      }

      public static int getClientIf(BluetoothGatt bluetoothGatt) {
            if (clientIfField == null) {
                  //private field, not support with android sdk
                  try {
                        clientIfField = BluetoothGatt.class.getDeclaredField("mClientIf");
                        clientIfField.setAccessible(true);
                  } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                  }
                  // A return of -1 means the value could not be read, whether because the field
                  // was not found or because reading it failed.
                  if (clientIfField == null) return -1;
            }
            int clientIf = -1;
            try {
                  clientIf = clientIfField.getInt(bluetoothGatt);
            } catch (IllegalAccessException | IllegalArgumentException e) {
                  e.printStackTrace();
            }
            return clientIf;
      }
}
