package com.dalverix.library.matisse;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int module_matisse_album_dropdown_count_color = 2130969798;
        public static final int module_matisse_album_dropdown_title_color = 2130969799;
        public static final int module_matisse_album_element_color;
        public static final int module_matisse_album_emptyView = 2130969801;
        public static final int module_matisse_album_emptyView_textColor = 2130969802;
        public static final int module_matisse_album_thumbnail_placeholder;
        public static final int module_matisse_bottomToolbar_apply_textColor = 2130969804;
        public static final int module_matisse_bottomToolbar_bg = 2130969805;
        public static final int module_matisse_bottomToolbar_preview_textColor = 2130969806;
        public static final int module_matisse_capture_textColor;
        public static final int module_matisse_item_checkCircle_backgroundColor;
        public static final int module_matisse_item_checkCircle_borderColor;
        public static final int module_matisse_item_placeholder;
        public static final int module_matisse_listPopupWindowStyle;
        public static final int module_matisse_page_bg = 2130969812;
        public static final int module_matisse_preview_bottomToolbar_apply_textColor = 2130969813;
        public static final int module_matisse_preview_bottomToolbar_back_textColor = 2130969814;
        public static final int module_matisse_toolbar = 2130969815;

        private attr() {
        }

        static {
            module_matisse_album_element_color = 2130969800;
            module_matisse_album_thumbnail_placeholder = 2130969803;
            module_matisse_capture_textColor = 2130969807;
            module_matisse_item_checkCircle_backgroundColor = 2130969808;
            module_matisse_item_checkCircle_borderColor = 2130969809;
            module_matisse_item_placeholder = 2130969810;
            module_matisse_listPopupWindowStyle = 2130969811;
        }
    }

    public static final class color {
        public static final int module_matisse_dracula_album_dropdown_count_text = 2131101085;
        public static final int module_matisse_dracula_album_dropdown_thumbnail_placeholder = 2131101086;
        public static final int module_matisse_dracula_album_dropdown_title_text = 2131101087;
        public static final int module_matisse_dracula_album_empty_view = 2131101088;
        public static final int module_matisse_dracula_album_placeholder = 2131101089;
        public static final int module_matisse_dracula_album_popup_bg = 2131101090;
        public static final int module_matisse_dracula_bottom_toolbar_apply = 2131101091;
        public static final int module_matisse_dracula_bottom_toolbar_apply_text = 2131101092;
        public static final int module_matisse_dracula_bottom_toolbar_apply_text_disable = 2131101093;
        public static final int module_matisse_dracula_bottom_toolbar_bg = 2131101094;
        public static final int module_matisse_dracula_bottom_toolbar_preview = 2131101095;
        public static final int module_matisse_dracula_bottom_toolbar_preview_text = 2131101096;
        public static final int module_matisse_dracula_bottom_toolbar_preview_text_disable = 2131101097;
        public static final int module_matisse_dracula_capture = 2131101098;
        public static final int module_matisse_dracula_item_checkCircle_backgroundColor = 2131101099;
        public static final int module_matisse_dracula_item_checkCircle_borderColor = 2131101100;
        public static final int module_matisse_dracula_item_placeholder = 2131101101;
        public static final int module_matisse_dracula_page_bg = 2131101102;
        public static final int module_matisse_dracula_preview_bottom_toolbar_apply = 2131101103;
        public static final int module_matisse_dracula_preview_bottom_toolbar_apply_text = 2131101104;
        public static final int module_matisse_dracula_preview_bottom_toolbar_apply_text_disable = 2131101105;
        public static final int module_matisse_dracula_preview_bottom_toolbar_back_text = 2131101106;
        public static final int module_matisse_dracula_primary = 2131101107;
        public static final int module_matisse_dracula_primary_dark = 2131101108;
        public static final int module_matisse_preview_bottom_size = 2131101109;
        public static final int module_matisse_preview_bottom_toolbar_bg = 2131101110;
        public static final int module_matisse_preview_white_alpha70 = 2131101111;
        public static final int module_matisse_zhihu_album_dropdown_count_text = 2131101112;
        public static final int module_matisse_zhihu_album_dropdown_thumbnail_placeholder = 2131101113;
        public static final int module_matisse_zhihu_album_dropdown_title_text = 2131101114;
        public static final int module_matisse_zhihu_album_empty_view = 2131101115;
        public static final int module_matisse_zhihu_album_popup_bg = 2131101116;
        public static final int module_matisse_zhihu_bottom_toolbar_apply = 2131101117;
        public static final int module_matisse_zhihu_bottom_toolbar_apply_text = 2131101118;
        public static final int module_matisse_zhihu_bottom_toolbar_apply_text_disable = 2131101119;
        public static final int module_matisse_zhihu_bottom_toolbar_bg = 2131101120;
        public static final int module_matisse_zhihu_bottom_toolbar_preview = 2131101121;
        public static final int module_matisse_zhihu_bottom_toolbar_preview_text = 2131101122;
        public static final int module_matisse_zhihu_bottom_toolbar_preview_text_disable = 2131101123;
        public static final int module_matisse_zhihu_capture = 2131101124;
        public static final int module_matisse_zhihu_capture2 = 2131101125;
        public static final int module_matisse_zhihu_check_original_radio_disable;
        public static final int module_matisse_zhihu_item_checkCircle_backgroundColor;
        public static final int module_matisse_zhihu_item_checkCircle_borderColor;
        public static final int module_matisse_zhihu_item_placeholder = 2131101129;
        public static final int module_matisse_zhihu_page_bg = 2131101130;
        public static final int module_matisse_zhihu_preview_bottom_toolbar_apply = 2131101131;
        public static final int module_matisse_zhihu_preview_bottom_toolbar_apply_text = 2131101132;
        public static final int module_matisse_zhihu_preview_bottom_toolbar_apply_text_disable = 2131101133;
        public static final int module_matisse_zhihu_preview_bottom_toolbar_back_text = 2131101134;
        public static final int module_matisse_zhihu_primary = 2131101135;
        public static final int module_matisse_zhihu_primary_dark = 2131101136;

        private color() {
        }

        static {
            module_matisse_zhihu_check_original_radio_disable = 2131101126;
            module_matisse_zhihu_item_checkCircle_backgroundColor = 2131101127;
            module_matisse_zhihu_item_checkCircle_borderColor = 2131101128;
        }
    }

    public static final class dimen {
        public static final int module_matisse_album_item_height;
        public static final int module_matisse_media_grid_size;
        public static final int module_matisse_media_grid_spacing;
        public static final int module_matisse_module_video_dp_2 = 2131168248;
        public static final int module_matisse_module_video_dp_24 = 2131168249;
        public static final int module_matisse_module_video_dp_8 = 2131168250;

        private dimen() {
        }

        static {
            module_matisse_album_item_height = 2131168245;
            module_matisse_media_grid_size = 2131168246;
            module_matisse_media_grid_spacing = 2131168247;
        }
    }

    public static final class drawable {
        public static final int module_matisse_ic_arrow_drop_down = 2131231767;
        public static final int module_matisse_ic_arrow_drop_down_white_24dp = 2131231768;
        public static final int module_matisse_ic_back = 2131231769;
        public static final int module_matisse_ic_check_white_18dp;
        public static final int module_matisse_ic_empty_dracula = 2131231771;
        public static final int module_matisse_ic_empty_zhihu = 2131231772;
        public static final int module_matisse_ic_gif = 2131231773;
        public static final int module_matisse_ic_photo = 2131231774;
        public static final int module_matisse_ic_photo_camera_white_24dp = 2131231775;
        public static final int module_matisse_ic_play_circle_outline_white_48dp = 2131231776;
        public static final int module_matisse_ic_preview_radio_off;
        public static final int module_matisse_ic_preview_radio_on;
        public static final int module_matisse_module_material_shape_gradient_black = 2131231779;

        private drawable() {
        }

        static {
            module_matisse_ic_check_white_18dp = 2131231770;
            module_matisse_ic_preview_radio_off = 2131231777;
            module_matisse_ic_preview_radio_on = 2131231778;
        }
    }

    public static final class id {
        public static final int album_cover;
        public static final int album_media_count;
        public static final int album_name;
        public static final int bottom_toolbar;
        public static final int button_apply;
        public static final int button_preview;
        public static final int check_view;
        public static final int container;
        public static final int empty_view;
        public static final int empty_view_content = 2131296725;
        public static final int gif;
        public static final int hint;
        public static final int image_view;
        public static final int media_thumbnail;
        public static final int media_thumbnail_shadow;
        public static final int original;
        public static final int originalLayout;
        public static final int pager;
        public static final int pre_button_apply;
        public static final int pre_button_back;
        public static final int recyclerview;
        public static final int root = 2131297756;
        public static final int selected_album;
        public static final int size;
        public static final int toolbar;
        public static final int top_toolbar;
        public static final int video_duration;
        public static final int video_play_button;
        public static final int view_shadow;

        private id() {
        }

        static {
            album_cover = 2131296353;
            album_media_count = 2131296354;
            album_name = 2131296355;
            bottom_toolbar = 2131296432;
            button_apply = 2131296504;
            button_preview = 2131296506;
            check_view = 2131296536;
            container = 2131296609;
            empty_view = 2131296724;
            gif = 2131296814;
            hint = 2131296863;
            image_view = 2131296895;
            media_thumbnail = 2131297414;
            media_thumbnail_shadow = 2131297415;
            original = 2131297556;
            originalLayout = 2131297557;
            pager = 2131297574;
            pre_button_apply = 2131297623;
            pre_button_back = 2131297624;
            recyclerview = 2131297680;
            selected_album = 2131297834;
            size = 2131297877;
            toolbar = 2131298042;
            top_toolbar = 2131298054;
            video_duration = 2131298495;
            video_play_button = 2131298500;
            view_shadow = 2131298533;
        }
    }

    public static final class layout {
        public static final int module_matisse_activity_matisse;
        public static final int module_matisse_activity_media_preview;
        public static final int module_matisse_album_list_item;
        public static final int module_matisse_fragment_media_selection;
        public static final int module_matisse_fragment_preview_item;
        public static final int module_matisse_media_grid_content;
        public static final int module_matisse_media_grid_item;
        public static final int module_matisse_photo_capture_item;

        private layout() {
        }

        static {
            module_matisse_activity_matisse = 2131493261;
            module_matisse_activity_media_preview = 2131493262;
            module_matisse_album_list_item = 2131493263;
            module_matisse_fragment_media_selection = 2131493264;
            module_matisse_fragment_preview_item = 2131493265;
            module_matisse_media_grid_content = 2131493266;
            module_matisse_media_grid_item = 2131493267;
            module_matisse_photo_capture_item = 2131493268;
        }
    }

    public static final class string {
        public static final int module_matisse_album_name_all;
        public static final int module_matisse_button_apply;
        public static final int module_matisse_button_apply_default;
        public static final int module_matisse_button_back = 2131886904;
        public static final int module_matisse_button_ok;
        public static final int module_matisse_button_original = 2131886906;
        public static final int module_matisse_button_preview = 2131886907;
        public static final int module_matisse_button_sure = 2131886908;
        public static final int module_matisse_button_sure_default = 2131886909;
        public static final int module_matisse_empty_text = 2131886910;
        public static final int module_matisse_error_file_type;
        public static final int module_matisse_error_no_video_activity;
        public static final int module_matisse_error_over_count;
        public static final int module_matisse_error_over_count_default = 2131886914;
        public static final int module_matisse_error_over_original_count;
        public static final int module_matisse_error_over_original_size;
        public static final int module_matisse_error_over_quality = 2131886917;
        public static final int module_matisse_error_type_conflict;
        public static final int module_matisse_error_under_quality = 2131886919;
        public static final int module_matisse_photo_grid_capture;

        private string() {
        }

        static {
            module_matisse_album_name_all = 2131886901;
            module_matisse_button_apply = 2131886902;
            module_matisse_button_apply_default = 2131886903;
            module_matisse_button_ok = 2131886905;
            module_matisse_error_file_type = 2131886911;
            module_matisse_error_no_video_activity = 2131886912;
            module_matisse_error_over_count = 2131886913;
            module_matisse_error_over_original_count = 2131886915;
            module_matisse_error_over_original_size = 2131886916;
            module_matisse_error_type_conflict = 2131886918;
            module_matisse_photo_grid_capture = 2131886920;
        }
    }

    public static final class style {
        public static final int Matisse_Dracula = 2131951964;
        public static final int Matisse_Zhihu;
        public static final int Popup_Dracula = 2131952008;
        public static final int Popup_Zhihu = 2131952009;
        public static final int Toolbar_Dracula = 2131952510;
        public static final int Toolbar_Zhihu = 2131952512;

        private style() {
        }

        static {
            Matisse_Zhihu = 2131951965;
        }
    }
}
