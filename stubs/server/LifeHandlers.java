/* Stand-in for the app's server: the web pages the app opens in AiBaWebViewActivity (basicUrl without "api/" +
 * "sync/car/" + habit, help, website or agreement). */
package server;

final class LifeHandlers {
    static void register(StandInServer server) {
        page(server, "habit", "驾驶习惯", "平稳起步、匀速行驶、提前减速，可降低油耗并延长车辆寿命。");
        page(server, "help", "使用帮助", "登录后在首页查看车辆位置与状态，在车控页发送远程指令，在服务页预约4S店保养。");
        page(server, "website", "官方网站", "车联网服务：车辆定位、远程控制、车况检测与车生活服务。");
        page(server, "agreement", "用户协议", "使用本应用即表示您同意按照本协议使用车联网服务，并妥善保管账号与服务密码。");
    }

    private static void page(StandInServer server, String name, String title, String text) {
        server.page("/sync/car/" + name, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>");
    }
}
