package com.example.northnet_stat;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int black = 0x7f050021;

    public static final int color_northnet = 0x7f05002f;

    public static final int purple_200 = 0x7f05023d;

    public static final int purple_500 = 0x7f05023e;

    public static final int purple_700 = 0x7f05023f;

    public static final int teal_200 = 0x7f05024d;

    public static final int teal_700 = 0x7f05024e;

    public static final int white = 0x7f050254;
  }

  public static final class drawable {
    private drawable() {}

    public static final int bg_btn = 0x7f070058;

    public static final int bg_line = 0x7f070059;

    public static final int color_cursor = 0x7f070062;

    public static final int fon_app = 0x7f070068;

    public static final int ic_launcher_background = 0x7f07006b;

    public static final int ic_launcher_foreground = 0x7f07006c;

    public static final int icon_app = 0x7f070074;

    public static final int logo = 0x7f070075;

    public static final int logotip_vhod = 0x7f070076;
  }

  public static final class id {
    private id() {}

    public static final int auth_box = 0x7f080055;

    public static final int auth_error_message = 0x7f080056;

    public static final int auth_login = 0x7f080057;

    public static final int auth_password = 0x7f080058;

    public static final int btn_auth_app = 0x7f080068;

    public static final int ethernet_test_btn = 0x7f0800bb;

    public static final int ethernet_text_error = 0x7f0800bc;

    public static final int fon_loading = 0x7f0800c9;

    public static final int logo_auth = 0x7f0800fa;

    public static final int progressBar = 0x7f08015d;

    public static final int progressBarBtnAuth = 0x7f08015e;

    public static final int web_container = 0x7f0801eb;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_main = 0x7f0b001c;

    public static final int activity_start = 0x7f0b001d;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int fon_app = 0x7f0d0000;

    public static final int ic_launcher = 0x7f0d0001;

    public static final int ic_launcher_round = 0x7f0d0002;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f0f001c;

    public static final int default_web_client_id = 0x7f0f0026;

    public static final int enter = 0x7f0f0027;

    public static final int ethernet_error_auth = 0x7f0f0029;

    public static final int ethernet_error_text = 0x7f0f002a;

    public static final int ethernet_test_btn_text = 0x7f0f002b;

    public static final int gcm_defaultSenderId = 0x7f0f0030;

    public static final int google_api_key = 0x7f0f0031;

    public static final int google_app_id = 0x7f0f0032;

    public static final int google_crash_reporting_api_key = 0x7f0f0033;

    public static final int google_storage_bucket = 0x7f0f0034;

    public static final int message_error_auth = 0x7f0f0065;

    public static final int number_contract = 0x7f0f008c;

    public static final int password = 0x7f0f008d;

    public static final int project_id = 0x7f0f0093;
  }

  public static final class style {
    private style() {}

    public static final int Theme_NorthnetЛичныйКабинет = 0x7f100242;

    public static final int Theme_NorthnetЛичныйКабинет_AppBarOverlay = 0x7f100243;

    public static final int Theme_NorthnetЛичныйКабинет_NoActionBar = 0x7f100244;

    public static final int Theme_NorthnetЛичныйКабинет_PopupOverlay = 0x7f100245;

    public static final int ToolbarColoredBackArrow = 0x7f1002a8;
  }
}
