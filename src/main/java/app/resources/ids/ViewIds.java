/*
 * Declares 451 int constants whose values run without gaps from 2131230720 (ALT) to 2131231170
 * (zoom), each one above the previous, assigned in the order of the names sorted by character
 * code, so the names with uppercase initials come first. The class holds no state and no methods,
 * and other code reads the fields directly. Each field is a static final int set from a literal,
 * which makes it a constant variable: javac copies the number into every class that uses it
 * instead of reading it at run time. No value appears twice, so any two fields compare unequal and
 * all of them can serve together as case labels in one switch.
 */
package app.resources.ids;

/**
 * Each member is a public static final int. A reference such as ViewIds.zoom compiles to the
 * literal 2131231170 in the calling class, and reading a constant variable does not trigger
 * initialization of this class. If a value here changes, every class that reads it must be
 * recompiled, or it keeps using the old number.
 */
public final class ViewIds {
  /**
   * ALT is position 0 and holds the lowest value. Every field equals 2131230720 plus its
   * zero-based position in the sorted list. For example, BOTTOM_END at position 1 is 2131230721
   * and BOTTOM_START at position 2 is 2131230722. Any added field needs a value no other field
   * uses, because two equal constants used as case labels in one switch fail to compile as
   * duplicates.
   */
  public static final int ALT = 2131230720;
  
  public static final int BOTTOM_END = 2131230721;
  
  public static final int BOTTOM_START = 2131230722;
  
  public static final int CTRL = 2131230723;
  
  /**
   * ChasingDots follows CTRL because sorting compares character codes: 'T' (84) comes before 'h'
   * (104). The uppercase and mixed-case names take the 25 values 2131230720 through 2131230744
   * (ALT through Wave), ahead of every name that starts with a lowercase letter.
   */
  public static final int ChasingDots = 2131230724;
  
  public static final int Circle = 2131230725;
  
  public static final int CubeGrid = 2131230726;
  
  public static final int DoubleBounce = 2131230727;
  
  public static final int FUNCTION = 2131230728;
  
  public static final int FadingCircle = 2131230729;
  
  public static final int FoldingCube = 2131230730;
  
  public static final int META = 2131230731;
  
  public static final int MultiplePulse = 2131230732;
  
  public static final int MultiplePulseRing = 2131230733;
  
  public static final int Pulse = 2131230734;
  
  public static final int PulseRing = 2131230735;
  
  public static final int RotatingCircle = 2131230736;
  
  public static final int RotatingPlane = 2131230737;
  
  public static final int SHIFT = 2131230738;
  
  public static final int SYM = 2131230739;
  
  public static final int TOP_END = 2131230740;
  
  public static final int TOP_START = 2131230741;
  
  public static final int ThreeBounce = 2131230742;
  
  public static final int WanderingCubes = 2131230743;
  
  public static final int Wave = 2131230744;
  
  /**
   * This is the first lowercase name and takes 2131230745, the value directly after Wave at
   * 2131230744, so the step of one continues across the change of case.
   */
  public static final int accessibility_action_clickable_span = 2131230745;
  
  /**
   * The 32 fields accessibility_custom_action_0 through _31 hold 2131230746 through 2131230777,
   * but in the string order of their suffixes, not numeric order: _0, _1, _10 to _19, _2, _20 to
   * _29, _3, _30, _31, then _4 to _9. The field for action N therefore cannot be computed as _0
   * plus N. For example, 2131230746 + 2 = 2131230748, which is _10, not _2. Code that maps an
   * index to one of these fields needs an explicit table.
   */
  public static final int accessibility_custom_action_0 = 2131230746;
  
  public static final int accessibility_custom_action_1 = 2131230747;
  
  public static final int accessibility_custom_action_10 = 2131230748;
  
  public static final int accessibility_custom_action_11 = 2131230749;
  
  public static final int accessibility_custom_action_12 = 2131230750;
  
  public static final int accessibility_custom_action_13 = 2131230751;
  
  public static final int accessibility_custom_action_14 = 2131230752;
  
  public static final int accessibility_custom_action_15 = 2131230753;
  
  public static final int accessibility_custom_action_16 = 2131230754;
  
  public static final int accessibility_custom_action_17 = 2131230755;
  
  public static final int accessibility_custom_action_18 = 2131230756;
  
  public static final int accessibility_custom_action_19 = 2131230757;
  
  /**
   * _2 is 2131230758, twelve above _0, because the ten names _10 to _19 sort before it and _19
   * takes 2131230757.
   */
  public static final int accessibility_custom_action_2 = 2131230758;
  
  public static final int accessibility_custom_action_20 = 2131230759;
  
  public static final int accessibility_custom_action_21 = 2131230760;
  
  public static final int accessibility_custom_action_22 = 2131230761;
  
  public static final int accessibility_custom_action_23 = 2131230762;
  
  public static final int accessibility_custom_action_24 = 2131230763;
  
  public static final int accessibility_custom_action_25 = 2131230764;
  
  public static final int accessibility_custom_action_26 = 2131230765;
  
  public static final int accessibility_custom_action_27 = 2131230766;
  
  public static final int accessibility_custom_action_28 = 2131230767;
  
  public static final int accessibility_custom_action_29 = 2131230768;
  
  /**
   * _3 is 2131230769 and comes after _29 (2131230768). The same string ordering that placed _2
   * after _19 places _3 after the twenties.
   */
  public static final int accessibility_custom_action_3 = 2131230769;
  
  public static final int accessibility_custom_action_30 = 2131230770;
  
  public static final int accessibility_custom_action_31 = 2131230771;
  
  public static final int accessibility_custom_action_4 = 2131230772;
  
  public static final int accessibility_custom_action_5 = 2131230773;
  
  public static final int accessibility_custom_action_6 = 2131230774;
  
  public static final int accessibility_custom_action_7 = 2131230775;
  
  public static final int accessibility_custom_action_8 = 2131230776;
  
  /**
   * _9 closes the group at 2131230777. The next value, 2131230778, goes to action0, so no value
   * lies between the two groups.
   */
  public static final int accessibility_custom_action_9 = 2131230777;
  
  /**
   * action0 sorts before action_bar because '0' (48) comes before '_' (95). A digit suffix always
   * lands ahead of an underscore suffix on the same stem, which is also why chip1 to chip3 come
   * before chip_group.
   */
  public static final int action0 = 2131230778;
  
  public static final int action_bar = 2131230779;
  
  public static final int action_bar_activity_content = 2131230780;
  
  public static final int action_bar_container = 2131230781;
  
  public static final int action_bar_root = 2131230782;
  
  public static final int action_bar_spinner = 2131230783;
  
  public static final int action_bar_subtitle = 2131230784;
  
  public static final int action_bar_title = 2131230785;
  
  public static final int action_container = 2131230786;
  
  public static final int action_context_bar = 2131230787;
  
  public static final int action_divider = 2131230788;
  
  public static final int action_image = 2131230789;
  
  public static final int action_menu_divider = 2131230790;
  
  public static final int action_menu_presenter = 2131230791;
  
  public static final int action_mode_bar = 2131230792;
  
  public static final int action_mode_bar_stub = 2131230793;
  
  public static final int action_mode_close_button = 2131230794;
  
  public static final int action_text = 2131230795;
  
  /**
   * actions comes after action_text (2131230795) because '_' (95) sorts before 's' (115). The
   * ordering does not group plural and singular forms of a stem.
   */
  public static final int actions = 2131230796;
  
  public static final int activity_chooser_view_content = 2131230797;
  
  public static final int add = 2131230798;
  
  public static final int alertTitle = 2131230799;
  
  public static final int all = 2131230800;
  
  public static final int always = 2131230801;
  
  public static final int appStoreTotalGemTextView = 2131230802;
  
  public static final int async = 2131230803;
  
  public static final int audioPermsStatusView = 2131230804;
  
  public static final int auto = 2131230805;
  
  public static final int barrier = 2131230806;
  
  public static final int beginning = 2131230807;
  
  public static final int blocking = 2131230808;
  
  public static final int bottom = 2131230809;
  
  public static final int browser_actions_header_text = 2131230810;
  
  public static final int browser_actions_menu_item_icon = 2131230811;
  
  public static final int browser_actions_menu_item_text = 2131230812;
  
  public static final int browser_actions_menu_items = 2131230813;
  
  public static final int browser_actions_menu_view = 2131230814;
  
  public static final int buttonPanel = 2131230815;
  
  public static final int camPermsStatusView = 2131230816;
  
  public static final int cancel_action = 2131230817;
  
  public static final int cancel_button = 2131230818;
  
  public static final int center = 2131230819;
  
  public static final int center_horizontal = 2131230820;
  
  public static final int center_vertical = 2131230821;
  
  public static final int chains = 2131230822;
  
  public static final int checkbox = 2131230823;
  
  public static final int checked = 2131230824;
  
  /**
   * chip is 2131230825, chip1 to chip3 are 2131230826 to 2131230828, and chip_group is 2131230829.
   * With single-digit suffixes the string order and the numeric order agree, so chipN equals chip
   * plus N for N from 1 to 3.
   */
  public static final int chip = 2131230825;
  
  public static final int chip1 = 2131230826;
  
  public static final int chip2 = 2131230827;
  
  public static final int chip3 = 2131230828;
  
  public static final int chip_group = 2131230829;
  
  public static final int chronometer = 2131230830;
  
  public static final int clear_text = 2131230831;
  
  public static final int clip_horizontal = 2131230832;
  
  public static final int clip_vertical = 2131230833;
  
  public static final int collapseActionView = 2131230834;
  
  public static final int confirm_button = 2131230835;
  
  public static final int container = 2131230836;
  
  public static final int content = 2131230837;
  
  public static final int contentPanel = 2131230838;
  
  public static final int coordinator = 2131230839;
  
  public static final int countryFlagImageView = 2131230840;
  
  public static final int countryNameView = 2131230841;
  
  public static final int countrySeperatorView = 2131230842;
  
  public static final int custom = 2131230843;
  
  public static final int customPanel = 2131230844;
  
  public static final int cut = 2131230845;
  
  public static final int date_picker_actions = 2131230846;
  
  public static final int decor_content_parent = 2131230847;
  
  public static final int default_activity_button = 2131230848;
  
  public static final int design_bottom_sheet = 2131230849;
  
  public static final int design_menu_item_action_area = 2131230850;
  
  public static final int design_menu_item_action_area_stub = 2131230851;
  
  public static final int design_menu_item_text = 2131230852;
  
  public static final int design_navigation_view = 2131230853;
  
  public static final int dialogCountryListView = 2131230854;
  
  public static final int dialog_button = 2131230855;
  
  public static final int dimensions = 2131230856;
  
  public static final int direct = 2131230857;
  
  public static final int disableHome = 2131230858;
  
  public static final int dropdown_menu = 2131230859;
  
  public static final int edit_query = 2131230860;
  
  public static final int end = 2131230861;
  
  public static final int end_padder = 2131230862;
  
  public static final int enterAlways = 2131230863;
  
  public static final int enterAlwaysCollapsed = 2131230864;
  
  public static final int exitUntilCollapsed = 2131230865;
  
  /**
   * The 24 exo_ fields hold 2131230866 (exo_ad_overlay) through 2131230889 (exo_vr). A range test
   * between these two bounds matches exactly these fields only while no other name sorts between
   * them. expand_activities_button already sorts just after them at 2131230890, since 'o' (111)
   * comes before 'p' (112).
   */
  public static final int exo_ad_overlay = 2131230866;
  
  public static final int exo_artwork = 2131230867;
  
  public static final int exo_buffering = 2131230868;
  
  public static final int exo_content_frame = 2131230869;
  
  public static final int exo_controller = 2131230870;
  
  public static final int exo_controller_placeholder = 2131230871;
  
  public static final int exo_duration = 2131230872;
  
  public static final int exo_error_message = 2131230873;
  
  public static final int exo_ffwd = 2131230874;
  
  public static final int exo_next = 2131230875;
  
  public static final int exo_overlay = 2131230876;
  
  public static final int exo_pause = 2131230877;
  
  public static final int exo_play = 2131230878;
  
  public static final int exo_position = 2131230879;
  
  public static final int exo_prev = 2131230880;
  
  public static final int exo_progress = 2131230881;
  
  public static final int exo_progress_placeholder = 2131230882;
  
  public static final int exo_repeat_toggle = 2131230883;
  
  public static final int exo_rew = 2131230884;
  
  public static final int exo_shuffle = 2131230885;
  
  public static final int exo_shutter = 2131230886;
  
  public static final int exo_subtitles = 2131230887;
  
  public static final int exo_track_selection_view = 2131230888;
  
  public static final int exo_vr = 2131230889;
  
  public static final int expand_activities_button = 2131230890;
  
  public static final int expanded_menu = 2131230891;
  
  public static final int fade = 2131230892;
  
  /**
   * fill (2131230893), fill_horizontal, fill_vertical and filled (2131230896) keep this order
   * because '_' (95) sorts before 'e' (101). Both underscore forms therefore sit between the bare
   * stem and filled.
   */
  public static final int fill = 2131230893;
  
  public static final int fill_horizontal = 2131230894;
  
  public static final int fill_vertical = 2131230895;
  
  public static final int filled = 2131230896;
  
  public static final int fit = 2131230897;
  
  public static final int fitToContents = 2131230898;
  
  public static final int fixed = 2131230899;
  
  public static final int fixed_height = 2131230900;
  
  public static final int fixed_width = 2131230901;
  
  public static final int floating = 2131230902;
  
  public static final int forever = 2131230903;
  
  public static final int ghost_view = 2131230904;
  
  public static final int ghost_view_holder = 2131230905;
  
  public static final int glide_custom_view_target_tag = 2131230906;
  
  public static final int gone = 2131230907;
  
  public static final int group_divider = 2131230908;
  
  public static final int groups = 2131230909;
  
  public static final int hideable = 2131230910;
  
  public static final int home = 2131230911;
  
  public static final int homeAsUp = 2131230912;
  
  public static final int icon = 2131230913;
  
  public static final int icon_group = 2131230914;
  
  public static final int ifRoom = 2131230915;
  
  public static final int image = 2131230916;
  
  public static final int info = 2131230917;
  
  public static final int invisible = 2131230918;
  
  public static final int italic = 2131230919;
  
  public static final int item_touch_helper_previous_elevation = 2131230920;
  
  public static final int labeled = 2131230921;
  
  public static final int largeLabel = 2131230922;
  
  public static final int left = 2131230923;
  
  /**
   * line1 is 2131230924 and line3 is 2131230925, one apart. The digit in a name says nothing about
   * the distance between values, only the sorted position does.
   */
  public static final int line1 = 2131230924;
  
  public static final int line3 = 2131230925;
  
  public static final int listMode = 2131230926;
  
  public static final int list_item = 2131230927;
  
  public static final int loaderView = 2131230928;
  
  /**
   * The ten login fields run from loginBaseView at 2131230929 to loginMaleIconView at 2131230938,
   * consecutive and in name order.
   */
  public static final int loginBaseView = 2131230929;
  
  public static final int loginCompleteButtonView = 2131230930;
  
  public static final int loginFemaleButtonView = 2131230931;
  
  public static final int loginFemaleIconView = 2131230932;
  
  public static final int loginFullNameEditTextView = 2131230933;
  
  public static final int loginInfo1ButtonView = 2131230934;
  
  public static final int loginInfo2ButtonView = 2131230935;
  
  public static final int loginLoaderView = 2131230936;
  
  public static final int loginMaleButtonView = 2131230937;
  
  public static final int loginMaleIconView = 2131230938;
  
  /**
   * The 45 main fields hold 2131230939 (mainAdvertisementView) through 2131230983
   * (mainVolumeButtonView). Their values follow the sorted order of the full names, not any
   * grouping implied by the parts inside the names.
   */
  public static final int mainAdvertisementView = 2131230939;
  
  public static final int mainBaseExoplayerView = 2131230940;
  
  public static final int mainBaseLocalStreamView = 2131230941;
  
  public static final int mainBaseRemoteStreamView = 2131230942;
  
  public static final int mainBaseStreamLoaderView = 2131230943;
  
  public static final int mainDataBaseView = 2131230944;
  
  public static final int mainDataCountryImageView = 2131230945;
  
  /**
   * mainDataCountrynameView (2131230946) comes after mainDataCountryImageView (2131230945) because
   * 'I' (73) sorts before 'n' (110). Names that differ only in the case of a letter can land far
   * apart.
   */
  public static final int mainDataCountrynameView = 2131230946;
  
  public static final int mainDataFullnameView = 2131230947;
  
  public static final int mainDataGenderIconView = 2131230948;
  
  public static final int mainDataSearchView = 2131230949;
  
  public static final int mainDataStatusBaseView = 2131230950;
  
  public static final int mainDataStatusCheckView = 2131230951;
  
  public static final int mainDataStatusLoaderView = 2131230952;
  
  public static final int mainFilterBothButtonView = 2131230953;
  
  public static final int mainFilterBothStatusView = 2131230954;
  
  public static final int mainFilterButtonView = 2131230955;
  
  public static final int mainFilterCancelButtonView = 2131230956;
  
  public static final int mainFilterDoneButtonView = 2131230957;
  
  public static final int mainFilterFemaleButtonView = 2131230958;
  
  public static final int mainFilterFemaleStatusView = 2131230959;
  
  public static final int mainFilterMaleButtonView = 2131230960;
  
  public static final int mainFilterMaleStatusView = 2131230961;
  
  public static final int mainFilterTextView = 2131230962;
  
  public static final int mainFilterView = 2131230963;
  
  public static final int mainGiftCancelButtonView = 2131230964;
  
  public static final int mainGiftDoneButtonView = 2131230965;
  
  public static final int mainGiftFullnameView = 2131230966;
  
  public static final int mainGiftView = 2131230967;
  
  public static final int mainRatingBaseView = 2131230968;
  
  public static final int mainRatingDoneButtonView = 2131230969;
  
  public static final int mainRatingStatusView = 2131230970;
  
  public static final int mainRatingView = 2131230971;
  
  public static final int mainReportButtonView = 2131230972;
  
  public static final int mainSettingsButtonView = 2131230973;
  
  public static final int mainStoreButtonView = 2131230974;
  
  public static final int mainStreamChangeCamButtonView = 2131230975;
  
  public static final int mainStreamStartButtonTextView = 2131230976;
  
  public static final int mainStreamStartButtonView = 2131230977;
  
  public static final int mainStreamStopButtonView = 2131230978;
  
  public static final int mainTokenAmountView = 2131230979;
  
  public static final int mainTooltipDoneButtonView = 2131230980;
  
  public static final int mainTooltipView = 2131230981;
  
  public static final int mainTopContentBackgroundView = 2131230982;
  
  public static final int mainVolumeButtonView = 2131230983;
  
  public static final int masked = 2131230984;
  
  public static final int media_actions = 2131230985;
  
  public static final int message = 2131230986;
  
  public static final int middle = 2131230987;
  
  public static final int mini = 2131230988;
  
  public static final int month_grid = 2131230989;
  
  public static final int month_navigation_bar = 2131230990;
  
  public static final int month_navigation_fragment_toggle = 2131230991;
  
  public static final int month_navigation_next = 2131230992;
  
  public static final int month_navigation_previous = 2131230993;
  
  public static final int month_title = 2131230994;
  
  public static final int mtrl_calendar_day_selector_frame = 2131230995;
  
  public static final int mtrl_calendar_days_of_week = 2131230996;
  
  public static final int mtrl_calendar_frame = 2131230997;
  
  public static final int mtrl_calendar_main_pane = 2131230998;
  
  public static final int mtrl_calendar_months = 2131230999;
  
  public static final int mtrl_calendar_selection_frame = 2131231000;
  
  public static final int mtrl_calendar_text_input_frame = 2131231001;
  
  public static final int mtrl_calendar_year_selector_frame = 2131231002;
  
  public static final int mtrl_card_checked_layer_id = 2131231003;
  
  public static final int mtrl_child_content_container = 2131231004;
  
  public static final int mtrl_internal_children_alpha_tag = 2131231005;
  
  public static final int mtrl_picker_fullscreen = 2131231006;
  
  public static final int mtrl_picker_header = 2131231007;
  
  public static final int mtrl_picker_header_selection_text = 2131231008;
  
  public static final int mtrl_picker_header_title_and_selection = 2131231009;
  
  public static final int mtrl_picker_header_toggle = 2131231010;
  
  public static final int mtrl_picker_text_input_date = 2131231011;
  
  public static final int mtrl_picker_text_input_range_end = 2131231012;
  
  public static final int mtrl_picker_text_input_range_start = 2131231013;
  
  public static final int mtrl_picker_title_text = 2131231014;
  
  public static final int multiply = 2131231015;
  
  public static final int navigation_header_container = 2131231016;
  
  /**
   * networkPermsStatusView sits between navigation_header_container and never: "na" sorts before
   * "ne", and "netw" before "neve" because 't' (116) comes before 'v' (118).
   */
  public static final int networkPermsStatusView = 2131231017;
  
  public static final int never = 2131231018;
  
  /**
   * noScroll (2131231019) comes before none (2131231020) because 'S' (83) sorts before 'n' (110).
   */
  public static final int noScroll = 2131231019;
  
  public static final int none = 2131231020;
  
  public static final int normal = 2131231021;
  
  public static final int notification_background = 2131231022;
  
  public static final int notification_main_column = 2131231023;
  
  public static final int notification_main_column_container = 2131231024;
  
  public static final int off = 2131231025;
  
  public static final int on = 2131231026;
  
  public static final int one = 2131231027;
  
  public static final int outline = 2131231028;
  
  public static final int packed = 2131231029;
  
  public static final int parallax = 2131231030;
  
  public static final int parent = 2131231031;
  
  public static final int parentPanel = 2131231032;
  
  public static final int parent_matrix = 2131231033;
  
  public static final int password_toggle = 2131231034;
  
  public static final int peekHeight = 2131231035;
  
  public static final int percent = 2131231036;
  
  /**
   * permissionButtonTextView (2131231037) comes before permissionButtonView (2131231038) since 'T'
   * (84) sorts before 'V' (86) after the shared stem.
   */
  public static final int permissionButtonTextView = 2131231037;
  
  public static final int permissionButtonView = 2131231038;
  
  public static final int permissionCurrentHeaderView = 2131231039;
  
  public static final int permissionCurrentIconView = 2131231040;
  
  public static final int permissionCurrentInfoView = 2131231041;
  
  public static final int pin = 2131231042;
  
  public static final int preparationBlockView = 2131231043;
  
  public static final int preparationLoaderView = 2131231044;
  
  public static final int preparationPermissionsView = 2131231045;
  
  public static final int progress_circular = 2131231046;
  
  public static final int progress_horizontal = 2131231047;
  
  public static final int radio = 2131231048;
  
  public static final int right = 2131231049;
  
  public static final int right_icon = 2131231050;
  
  public static final int right_side = 2131231051;
  
  public static final int rounded = 2131231052;
  
  public static final int row_index_key = 2131231053;
  
  public static final int save_non_transition_alpha = 2131231054;
  
  public static final int save_overlay_view = 2131231055;
  
  public static final int scale = 2131231056;
  
  public static final int screen = 2131231057;
  
  public static final int scroll = 2131231058;
  
  public static final int scrollIndicatorDown = 2131231059;
  
  public static final int scrollIndicatorUp = 2131231060;
  
  public static final int scrollView = 2131231061;
  
  public static final int scrollable = 2131231062;
  
  public static final int search_badge = 2131231063;
  
  public static final int search_bar = 2131231064;
  
  public static final int search_button = 2131231065;
  
  public static final int search_close_btn = 2131231066;
  
  public static final int search_edit_frame = 2131231067;
  
  public static final int search_go_btn = 2131231068;
  
  public static final int search_mag_icon = 2131231069;
  
  public static final int search_plate = 2131231070;
  
  public static final int search_src_text = 2131231071;
  
  public static final int search_voice_btn = 2131231072;
  
  public static final int select_dialog_listview = 2131231073;
  
  public static final int selected = 2131231074;
  
  /**
   * The eight settings fields hold 2131231075 (settingsCancelButtonView) through 2131231082
   * (settingsUpdateButtonView), with no other name between them.
   */
  public static final int settingsCancelButtonView = 2131231075;
  
  public static final int settingsFemaleButtonView = 2131231076;
  
  public static final int settingsFemaleIconView = 2131231077;
  
  public static final int settingsFullNameEditTextView = 2131231078;
  
  public static final int settingsLoaderView = 2131231079;
  
  public static final int settingsMaleButtonView = 2131231080;
  
  public static final int settingsMaleIconView = 2131231081;
  
  public static final int settingsUpdateButtonView = 2131231082;
  
  public static final int shortcut = 2131231083;
  
  public static final int showCustom = 2131231084;
  
  public static final int showHome = 2131231085;
  
  public static final int showTitle = 2131231086;
  
  public static final int skipCollapsed = 2131231087;
  
  public static final int slide = 2131231088;
  
  public static final int smallLabel = 2131231089;
  
  public static final int snackbar_action = 2131231090;
  
  public static final int snackbar_text = 2131231091;
  
  public static final int snap = 2131231092;
  
  public static final int snapMargins = 2131231093;
  
  public static final int spacer = 2131231094;
  
  public static final int spherical_gl_surface_view = 2131231095;
  
  public static final int spin_kit = 2131231096;
  
  public static final int split_action_bar = 2131231097;
  
  public static final int spread = 2131231098;
  
  public static final int spread_inside = 2131231099;
  
  public static final int src_atop = 2131231100;
  
  public static final int src_in = 2131231101;
  
  public static final int src_over = 2131231102;
  
  public static final int standard = 2131231103;
  
  public static final int start = 2131231104;
  
  public static final int status_bar_latest_event_content = 2131231105;
  
  public static final int storagePermsStatusView = 2131231106;
  
  /**
   * The eight store fields take 2131231107 through 2131231114. storagePermsStatusView sorts just
   * before them at 2131231106, because "stora" compares below "store" ('a' 97 before 'e' 101).
   */
  public static final int storeBackButtonView = 2131231107;
  
  public static final int storeButton1View = 2131231108;
  
  public static final int storeButton2View = 2131231109;
  
  public static final int storeButton3View = 2131231110;
  
  public static final int storeButton4View = 2131231111;
  
  public static final int storeProduct2AmountView = 2131231112;
  
  public static final int storeProduct3AmountView = 2131231113;
  
  public static final int storeProduct4AmountView = 2131231114;
  
  public static final int stretch = 2131231115;
  
  public static final int submenuarrow = 2131231116;
  
  public static final int submit_area = 2131231117;
  
  public static final int surface_view = 2131231118;
  
  public static final int tabMode = 2131231119;
  
  public static final int tag_accessibility_actions = 2131231120;
  
  public static final int tag_accessibility_clickable_spans = 2131231121;
  
  public static final int tag_accessibility_heading = 2131231122;
  
  public static final int tag_accessibility_pane_title = 2131231123;
  
  public static final int tag_screen_reader_focusable = 2131231124;
  
  public static final int tag_transition_group = 2131231125;
  
  public static final int tag_unhandled_key_event_manager = 2131231126;
  
  public static final int tag_unhandled_key_listeners = 2131231127;
  
  public static final int test_checkbox_android_button_tint = 2131231128;
  
  public static final int test_checkbox_app_button_tint = 2131231129;
  
  public static final int text = 2131231130;
  
  public static final int text2 = 2131231131;
  
  public static final int textEnd = 2131231132;
  
  public static final int textSpacerNoButtons = 2131231133;
  
  public static final int textSpacerNoTitle = 2131231134;
  
  public static final int textStart = 2131231135;
  
  public static final int text_input_end_icon = 2131231136;
  
  public static final int text_input_start_icon = 2131231137;
  
  /**
   * textinput_counter comes after text_input_start_icon because '_' (95) sorts before 'i' (105).
   * texture_view follows the textinput_ fields, since "texti" sorts before "textu".
   */
  public static final int textinput_counter = 2131231138;
  
  public static final int textinput_error = 2131231139;
  
  public static final int textinput_helper_text = 2131231140;
  
  public static final int textinput_placeholder = 2131231141;
  
  public static final int textinput_prefix_text = 2131231142;
  
  public static final int textinput_suffix_text = 2131231143;
  
  public static final int texture_view = 2131231144;
  
  public static final int time = 2131231145;
  
  public static final int title = 2131231146;
  
  public static final int titleDividerNoCustom = 2131231147;
  
  public static final int title_template = 2131231148;
  
  public static final int top = 2131231149;
  
  public static final int topPanel = 2131231150;
  
  public static final int touch_outside = 2131231151;
  
  public static final int transition_current_scene = 2131231152;
  
  public static final int transition_layout_save = 2131231153;
  
  public static final int transition_position = 2131231154;
  
  public static final int transition_scene_layoutid_cache = 2131231155;
  
  public static final int transition_transform = 2131231156;
  
  public static final int unchecked = 2131231157;
  
  public static final int uniform = 2131231158;
  
  public static final int unlabeled = 2131231159;
  
  public static final int up = 2131231160;
  
  public static final int useLogo = 2131231161;
  
  public static final int video_decoder_gl_surface_view = 2131231162;
  
  public static final int view_offset_helper = 2131231163;
  
  public static final int visible = 2131231164;
  
  public static final int when_playing = 2131231165;
  
  /**
   * withText (2131231166) comes before withinBounds (2131231167) because 'T' (84) sorts before 'i'
   * (105).
   */
  public static final int withText = 2131231166;
  
  public static final int withinBounds = 2131231167;
  
  public static final int wrap = 2131231168;
  
  public static final int wrap_content = 2131231169;
  
  /**
   * zoom is last, and 2131231170 = 2131230720 + 450, so the list holds 451 values. It stays
   * 16252477 below Integer.MAX_VALUE (2147483647), so no field is near overflow. All values are
   * positive, so neither 0 nor -1 equals any field when used as a "none" marker.
   */
  public static final int zoom = 2131231170;
}
