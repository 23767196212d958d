/*
 * Stand-in for the firmware server's update check (GET /open/updateVersionNew.action, https on
 * port 8380, asked by com.garmetor.wristband.DfuUpdateChecker), which can't be had here. It reads the
 * band's 64-character raw version (hardware name in characters 0-23, firmware version in 24-55,
 * feature mask in 56-63, padded with '_') and offers the latest firmware of that hardware from its own small
 * table when the band runs another one.
 */
package standin;

final class FirmwareStandIn implements StandInServer.Handler {

    /** hardware name, latest firmware version, release note */
    private static final String[][] LATEST = {
            {"HB01", "1.1.0", "Steadier heart rate readings"},
    };

    @Override
    public StandInServer.Reply handle(StandInServer.Request request) {
        String info = request.param("hardwareInfo", "");
        if (!info.matches("[A-Za-z0-9._~-]{56}[0-9a-fA-F]{8}")) {
            return error(1, "hardwareInfo must be 64 characters ending in the hex feature mask");
        }
        String hardware = info.substring(0, 24).replaceAll("_+$", "");
        String firmware = info.substring(24, 56).replaceAll("_+$", "");
        for (String[] latest : LATEST) {
            if (latest[0].equals(hardware)) {
                if (latest[1].equals(firmware)) {
                    return StandInServer.Reply.json("{\"status\":1}");
                }
                String newInfo = String.format("%-24s%-32s%s", hardware, latest[1], info.substring(56)).replace(' ', '_');
                return StandInServer.Reply.json(String.format("{\"status\":1,\"object\":{\"hardwareName\":\"%s\","
                                + "\"hardwareUrl\":\"https://dl.firmware-server.example:8380/open/firmware/%s-%s.bin\","
                                + "\"hardwareInfo\":\"%s\",\"note\":\"%s\"}}",
                        hardware, hardware, latest[1], newInfo, latest[2]));
            }
        }
        return error(2, "unknown hardware");
    }

    private static StandInServer.Reply error(int code, String message) {
        return StandInServer.Reply.json("{\"status\":0,\"errCode\":" + code + ",\"msg\":\"" + message + "\"}");
    }
}
