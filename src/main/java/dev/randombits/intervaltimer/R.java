package dev.randombits.intervaltimer;

public final class R {
  private R() {}

  public static final class array {
    public static int com_google_android_gms_fonts_certs = 0x7f030000;

    public static int com_google_android_gms_fonts_certs_dev = 0x7f030001;

    public static int com_google_android_gms_fonts_certs_prod = 0x7f030002;

    public static int preloaded_fonts = 0x7f030003;

    private array() {}
  }

  public static final class color {
    public static int actionBtn = 0x7f06001b;

    public static int activeBg = 0x7f06001c;

    public static int black = 0x7f060023;

    public static int ic_launcher_background = 0x7f060038;

    public static int pauseBtn = 0x7f060047;

    public static int restBg = 0x7f060050;

    public static int startBg = 0x7f060057;

    public static int stopBtn = 0x7f060058;

    public static int text = 0x7f06005f;

    private color() {}
  }

  public static final class drawable {
    public static int add_24 = 0x7f080050;

    public static int ic_launcher_background = 0x7f08005f;

    public static int ic_launcher_foreground = 0x7f080060;

    public static int minus = 0x7f080061;

    public static int pause_circle_120 = 0x7f08006f;

    public static int play_circle_120 = 0x7f080070;

    public static int stop_circle_120 = 0x7f080071;

    private drawable() {}
  }

  public static final class id {
    public static int activeTime = 0x7f090042;

    public static int activeTimeLabel = 0x7f090043;

    public static int activeTime_less = 0x7f090044;

    public static int activeTime_more = 0x7f090045;

    public static int beginBtn = 0x7f09005a;

    public static int mainFrame = 0x7f0900c2;

    public static int pauseBtn = 0x7f0900dd;

    public static int restTime = 0x7f0900e7;

    public static int restTimeLabel = 0x7f0900e8;

    public static int restTime_less = 0x7f0900e9;

    public static int restTime_more = 0x7f0900ea;

    public static int resumeBtn = 0x7f0900eb;

    public static int setCount = 0x7f090100;

    public static int setsCount = 0x7f090101;

    public static int setsLabel = 0x7f090102;

    public static int sets_less = 0x7f090103;

    public static int sets_more = 0x7f090104;

    public static int settingsLayout = 0x7f090105;

    public static int status = 0x7f090120;

    public static int stopBtn = 0x7f090122;

    public static int timeLeft = 0x7f090139;

    public static int timerLayout = 0x7f09013a;

    private id() {}
  }

  public static final class layout {
    public static int fragment_settings = 0x7f0c001d;

    public static int fragment_timer = 0x7f0c001e;

    public static int layout_main = 0x7f0c0021;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0d0000;

    public static int ic_launcher_foreground = 0x7f0d0001;

    public static int ic_launcher_round = 0x7f0d0002;

    private mipmap() {}
  }

  public static final class raw {
    public static int hit = 0x7f0e0000;

    public static int threesecbeep = 0x7f0e0001;

    private raw() {}
  }

  public static final class string {
    public static int activeTime_label = 0x7f0f001b;

    public static int app_name = 0x7f0f001d;

    public static int app_title = 0x7f0f001e;

    public static int btn_pause = 0x7f0f001f;

    public static int btn_resume = 0x7f0f0020;

    public static int btn_settings = 0x7f0f0021;

    public static int btn_start = 0x7f0f0022;

    public static int btn_stop = 0x7f0f0023;

    public static int decrease_active_time = 0x7f0f002d;

    public static int decrease_rest_time = 0x7f0f002e;

    public static int decrease_sets = 0x7f0f002f;

    public static int increase_active_time = 0x7f0f0032;

    public static int increase_rest_time = 0x7f0f0033;

    public static int increase_sets = 0x7f0f0034;

    public static int prepareTime_label = 0x7f0f003a;

    public static int restTime_label = 0x7f0f003b;

    public static int set = 0x7f0f003e;

    public static int setCount = 0x7f0f003f;

    public static int sets_label = 0x7f0f0040;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 0x7f100005;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f120000;

    public static int data_extraction_rules = 0x7f120001;

    private xml() {}
  }
}
