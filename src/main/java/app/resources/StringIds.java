/*
 * Maps each named string to an int through public static final fields, in the same two forms.
 * Values set where declared are constant expressions inlined into any class that reads them. The
 * blank finals are set in the static block when the class initializes, and reading one of them
 * from another class is what triggers that initialization.
 */
package app.resources;

public final class StringIds {

	/**
	 * Values rise by one in declaration order from 2131689474 to 2131689512, then jump to
	 * 2131689548 for the final two fields.
	 */
	public static final int abc_action_bar_home_description = 2131689474;
	/**
	 * Declared blank, so callers read 2131689475 from the static block at run time rather than an
	 * inlined copy.
	 */
	public static final int abc_action_bar_up_description;
	public static final int abc_action_menu_overflow_description = 2131689476;
	public static final int abc_action_mode_done = 2131689477;
	public static final int abc_activity_chooser_view_see_all = 2131689478;
	public static final int abc_activitychooserview_choose_application = 2131689479;
	public static final int abc_capital_off = 2131689480;
	public static final int abc_capital_on = 2131689481;
	public static final int abc_font_family_body_1_material = 2131689482;
	public static final int abc_font_family_body_2_material = 2131689483;
	public static final int abc_font_family_button_material = 2131689484;
	public static final int abc_font_family_caption_material = 2131689485;
	public static final int abc_font_family_display_1_material = 2131689486;
	public static final int abc_font_family_display_2_material = 2131689487;
	public static final int abc_font_family_display_3_material = 2131689488;
	public static final int abc_font_family_display_4_material = 2131689489;
	public static final int abc_font_family_headline_material = 2131689490;
	public static final int abc_font_family_menu_material = 2131689491;
	public static final int abc_font_family_subhead_material = 2131689492;
	public static final int abc_font_family_title_material = 2131689493;
	/**
	 * The ten shortcut-label fields from here on are blank finals filled consecutively from
	 * 2131689494 through 2131689503 in the static block.
	 */
	public static final int abc_menu_alt_shortcut_label;
	public static final int abc_menu_ctrl_shortcut_label;
	public static final int abc_menu_delete_shortcut_label;
	public static final int abc_menu_enter_shortcut_label;
	public static final int abc_menu_function_shortcut_label;
	public static final int abc_menu_meta_shortcut_label;
	public static final int abc_menu_shift_shortcut_label;
	public static final int abc_menu_space_shortcut_label;
	public static final int abc_menu_sym_shortcut_label;
	public static final int abc_prepend_shortcut_label;
	public static final int abc_search_hint = 2131689504;
	public static final int abc_searchview_description_clear = 2131689505;
	public static final int abc_searchview_description_query = 2131689506;
	/**
	 * Blank final between two inlined constants; its value 2131689507 keeps the run from
	 * abc_searchview_description_query (2131689506) to abc_searchview_description_submit
	 * (2131689508) unbroken.
	 */
	public static final int abc_searchview_description_search;
	public static final int abc_searchview_description_submit = 2131689508;
	public static final int abc_searchview_description_voice = 2131689509;
	public static final int abc_shareactionprovider_share_with = 2131689510;
	public static final int abc_shareactionprovider_share_with_application = 2131689511;
	public static final int abc_toolbar_collapse_description = 2131689512;
	public static final int search_menu_title = 2131689548;
	public static final int status_bar_notification_info_overflow = 2131689549;

	// Assigned at class initialization, so these are not compile-time constants
	static {
		// Each blank final gets exactly one assignment here, which the compiler checks; a field
		// missed or set twice fails the build.
		abc_action_bar_up_description = 2131689475;
		abc_menu_alt_shortcut_label = 2131689494;
		abc_menu_ctrl_shortcut_label = 2131689495;
		abc_menu_delete_shortcut_label = 2131689496;
		abc_menu_enter_shortcut_label = 2131689497;
		abc_menu_function_shortcut_label = 2131689498;
		abc_menu_meta_shortcut_label = 2131689499;
		abc_menu_shift_shortcut_label = 2131689500;
		abc_menu_space_shortcut_label = 2131689501;
		abc_menu_sym_shortcut_label = 2131689502;
		abc_prepend_shortcut_label = 2131689503;
		abc_searchview_description_search = 2131689507;
	}
}
