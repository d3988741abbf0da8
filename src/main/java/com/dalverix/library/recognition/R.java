package com.dalverix.library.recognition;

@SuppressWarnings("AlibabaClassNamingShouldBeCamel")
public final class R {
  private R() {
  }

  public static final class ViewIds {
    public static final int btn_negative = 2131296459;
    public static final int btn_neutral = 2131296460;
    public static final int btn_positive = 2131296463;
    public static final int camera = 2131296511;
    public static final int commit = 2131296591;
    public static final int cover_img = 2131296627;
    public static final int custom_content = 2131296635;
    public static final int frame_content = 2131296797;
    public static final int hint_text = 2131296864;
    public static final int scroll_content = 2131297803;
    public static final int self = 2131297836;
    public static final int space_btn = 2131297899;
    public static final int space_title = 2131297903;
    public static final int stub_bottom = 2131297936;
    public static final int stub_content = 2131297937;
    public static final int toolbar = 2131298042;
    public static final int tv_content = 2131298145;
    public static final int tv_title = 2131298415;
    public static final int tv_weak = 2131298438;

    private ViewIds() {
    }
  }

  public static final class layout {
    public static final int lib_recognition_layout = 2131493167;

    public static final int lib_widget_dialog_bottom_horizontal = 2131493192;

    public static final int lib_widget_dialog_bottom_vertical = 2131493193;

    public static final int lib_widget_dialog_content = 2131493194;


    private layout() {
    }
  }

  public static final class style {
    public static final int lib_recognition_widget_dialog_style = 2131952991;
    private style() {
    }
  }

  public static final class drawable {
    public static final int lib_recognition_sketch_icon = 2131231601;
    public static final int lib_widget_dialog_blank_btn = 2131231640;
    public static final int lib_widget_dialog_scroller_thumb = 2131231642;

    public static final int lib_widget_dialog_scroller_track = 2131231643;

    public static final int lib_widget_dialog_white_btn = 2131231645;

    public static final int lib_widget_white_bg = 2131231685;


    private drawable() {
    }
  }
}
