package de.garravex.aeminipos;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 0x7f050021;
        public static int white = 0x7f050301;

        private color() {}
    }

    public static final class drawable {
        public static int drawback = 0x7f070087;
        public static int ic_launcher_background = 0x7f07008c;
        public static int ic_launcher_foreground = 0x7f07008d;

        private drawable() {}
    }

    public static final class id {
        public static int bt_VerkaufBar = 0x7f080062;
        public static int bt_VerkaufKarte = 0x7f080063;
        public static int buttonRetoure = 0x7f080065;
        public static int button_clrsnr = 0x7f080066;
        public static int button_oksave = 0x7f080067;
        public static int button_resttotalsum = 0x7f080068;
        public static int button_setcash = 0x7f080069;
        public static int button_snr = 0x7f08006a;
        public static int buttondelete = 0x7f08006b;
        public static int buttonexport = 0x7f08006c;
        public static int checkBox_demo = 0x7f080079;
        public static int checkBox_replacedecimal = 0x7f08007a;
        public static int editTextLocation = 0x7f0800b7;
        public static int editTextUser = 0x7f0800b8;
        public static int editTextVerkaufText1 = 0x7f0800b9;
        public static int editTextZahlbetrag = 0x7f0800ba;
        public static int editText_settingsbonctr = 0x7f0800bb;
        public static int editText_settingskassenbestand = 0x7f0800bc;
        public static int editText_settingstotalcard = 0x7f0800bd;
        public static int editText_settingstotalcash = 0x7f0800be;
        public static int editText_settingsuser = 0x7f0800bf;
        public static int footer = 0x7f0800d7;
        public static int header = 0x7f0800e4;
        public static int menumain_settings = 0x7f08011f;
        public static int menumain_showbon = 0x7f080120;
        public static int myLayout = 0x7f080143;
        public static int scroll_view = 0x7f08018f;
        public static int textView = 0x7f0801d9;
        public static int textView2 = 0x7f0801da;
        public static int textViewBestandKasse1 = 0x7f0801db;
        public static int textViewBonCtr = 0x7f0801dc;
        public static int textViewUmsatzBar = 0x7f0801dd;
        public static int textViewUmsatzKarte = 0x7f0801de;
        public static int textview_settingsenddate = 0x7f0801e8;
        public static int tv_file = 0x7f0801f9;

        private id() {}
    }

    public static final class layout {
        public static int activity_main = 0x7f0b001c;
        public static int activity_settings = 0x7f0b001d;
        public static int activity_show_data = 0x7f0b001e;

        private layout() {}
    }

    public static final class menu {
        public static int menumain = 0x7f0d0000;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_round = 0x7f0e0001;

        private mipmap() {}
    }

    public static final class string {
        public static int Bon_Nummer = 0x7f100000;
        public static int Bon_anzeigen = 0x7f100001;
        public static int Currency_Input = 0x7f100002;
        public static int Dezimaltrenner_Ersetzen = 0x7f100003;
        public static int Kassenbestand = 0x7f100004;
        public static int Ort = 0x7f100005;
        public static int Umsatz_Bar = 0x7f100006;
        public static int Umsatz_Karte = 0x7f100007;
        public static int Verkaeufer = 0x7f100008;
        public static int Verkauf = 0x7f100009;
        public static int Verkauf_Bar = 0x7f10000a;
        public static int Verkauf_Karte = 0x7f10000b;
        public static int Zahlbetrag = 0x7f10000c;
        public static int app_label = 0x7f100029;
        public static int app_name = 0x7f10002a;
        public static int s_FileName = 0x7f1000a7;
        public static int s_FrageLoeschen = 0x7f1000a8;
        public static int s_FrageSicher = 0x7f1000a9;
        public static int s_GeloeschtOk = 0x7f1000aa;
        public static int s_HeaderLoeschen = 0x7f1000ab;
        public static int s_LoeschenNein = 0x7f1000ac;
        public static int s_dateiexisitiertnicht = 0x7f1000ad;
        public static int s_datenkopf = 0x7f1000ae;
        public static int s_ja = 0x7f1000af;
        public static int s_nein = 0x7f1000b0;
        public static int s_permissionerror = 0x7f1000b1;
        public static int s_permissionerror1 = 0x7f1000b2;
        public static int s_timeformat = 0x7f1000b3;

        private string() {}
    }

    public static final class style {
        public static int Base_Theme_AEMiniPos = 0x7f11004b;
        public static int Theme_AEMiniPos = 0x7f11020c;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 0x7f130000;
        public static int data_extraction_rules = 0x7f130001;

        private xml() {}
    }
}
