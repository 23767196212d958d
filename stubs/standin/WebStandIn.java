/*
 * Stand-in for the shop's web site (www.mall.example: the article, essay and activity pages that the
 * app's links open in its web page host), which can't be had here. GET of a page's path answers
 * the page from its own small table: a title, a paragraph, and a button that asks the app, through
 * the web host's JS bridge ("bridge.callHandler"), to log in. Other paths answer 404.
 */
package standin;

import java.nio.charset.StandardCharsets;

final class WebStandIn implements StandInServer.Handler {

    /** path, title, text */
    private static final String[][] PAGES = {
            {"/article/1", "如何看懂睡眠报告", "深睡、浅睡与清醒的时长，决定了一夜睡眠的质量。"},
            {"/article/2", "心率区间与运动", "运动时把心率保持在合适的区间，效果更好也更安全。"},
            {"/article/3", "售后服务说明", "收货七天内可申请退换，质量问题运费由商城承担。"},
            {"/essay/1", "每天走多少步才健康", "每天六千到一万步，是多数成年人合适的活动量。"},
            {"/essay/2", "体脂率怎么看", "男性体脂率百分之十五到二十、女性二十到二十五较为适宜。"},
            {"/activity/2", "营养季", "蛋白粉与维生素限时优惠，登录后领取优惠券。"},
    };

    static void register() {
        WebStandIn web = new WebStandIn();
        for (String[] page : PAGES) {
            StandInServer.route(page[0], web);
        }
    }

    @Override
    public StandInServer.Reply handle(StandInServer.Request request) {
        for (String[] page : PAGES) {
            if (page[0].equals(request.path)) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[1] + "</title></head>"
                        + "<body><h1>" + page[1] + "</h1><p>" + page[2] + "</p>"
                        + "<button onclick=\"bridge.callHandler('login', '', '')\">登录</button></body></html>";
                return new StandInServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        }
        return StandInServer.Reply.status(404, "no such page: " + request.path);
    }
}
