package com.huewu.pla;

/**
 * Helper class used to map the android resources.
 */
public final class R {
	public static final class id {
		public static final int afterDescendants = 2131558526;
		public static final int all = 2131558468;
		public static final int always = 2131558474;
		public static final int alwaysScroll = 2131558419;
		public static final int animation = 2131558524;
		public static final int anyRtl = 2131558515;
		public static final int auto = 2131558451;
		public static final int beforeDescendants = 2131558527;
		public static final int blocksDescendants = 2131558528;
		public static final int center = 2131558453;
		public static final int defaultPosition = 2131558510;
		public static final int disabled = 2131558420;
		public static final int firstStrong = 2131558516;
		public static final int gone = 2131558500;
		public static final int gravity = 2131558517;
		public static final int hardware = 2131558511;
		public static final int high = 2131558507;
		public static final int horizontal = 2131558501;
		public static final int ifContentScrolls = 2131558509;
		public static final int inherit = 2131558513;
		public static final int insideInset = 2131558503;
		public static final int insideOverlay = 2131558504;
		public static final int invisible = 2131558472;
		public static final int left = 2131558458;
		public static final int locale = 2131558514;
		public static final int low = 2131558508;
		public static final int ltr = 2131558437;
		public static final int multipleChoice = 2131558422;
		public static final int multipleChoiceModal = 2131558423;
		public static final int never = 2131558477;
		public static final int no = 2131558522;
		public static final int none = 2131558424;
		public static final int normal = 2131558421;
		public static final int outsideInset = 2131558505;
		public static final int outsideOverlay = 2131558506;
		public static final int ptr_id_arrow = 2131558969;
		public static final int ptr_id_header = 2131558965;
		public static final int ptr_id_header_container = 2131558964;
		public static final int ptr_id_last_updated = 2131558968;
		public static final int ptr_id_spinner = 2131558970;
		public static final int ptr_id_text = 2131558967;
		public static final int ptr_id_textwrapper = 2131558966;
		public static final int right = 2131558459;
		public static final int rtl = 2131558438;
		public static final int scrapped_view = 2131558410;
		public static final int scrolling = 2131558525;
		public static final int singleChoice = 2131558425;
		public static final int software = 2131558512;
		public static final int textEnd = 2131558518;
		public static final int textStart = 2131558519;
		public static final int vertical = 2131558502;
		public static final int viewEnd = 2131558520;
		public static final int viewStart = 2131558521;
		public static final int visible = 2131558473;
		public static final int yes = 2131558523;
	}

	public static final class layout {
		public static final int pull_to_refresh_header = 2130968752;
	}

	public static final class string {
		public static final int app_name = 2131099697;
		public static final int ptr_last_updated = 2131099741;
		public static final int ptr_loading = 2131099742;
		public static final int ptr_pull_to_refresh = 2131099743;
		public static final int ptr_release_to_refresh = 2131099744;
	}

	public static final class drawable {
		public static final int ad_button_015_refresh_down_arrow = 2130837587;
		public static final int arrow = 2130837589;
		public static final int updating = 2130839577;
		public static final int updating_spinner = 2130839578;
	}

	public static final class dimen {
		public static final int header_footer_left_right_padding = 2131165334;
		public static final int header_footer_top_bottom_padding = 2131165335;
		public static final int indicator_corner_radius = 2131165343;
		public static final int indicator_internal_padding = 2131165344;
		public static final int indicator_right_padding = 2131165345;
	}

	public static final class attr {
		public static final int absListViewStyle = 2130771969;
		public static final int accessibilityFocusable = 2130772509;
		public static final int addStatesFromChildren = 2130772519;
		public static final int alpha = 2130772212;
		public static final int alwaysDrawnWithCache = 2130772518;
		public static final int animateLayoutChanges = 2130772512;
		public static final int animationCache = 2130772516;
		public static final int cacheColorHint = 2130771983;
		public static final int choiceMode = 2130771986;
		public static final int clickable = 2130772480;
		public static final int clipChildren = 2130772513;
		public static final int clipToPadding = 2130772514;
		public static final int contentDescription = 2130772491;
		public static final int descendantFocusability = 2130772520;
		public static final int dividerHeight = 2130772255;
		public static final int drawSelectorOnTop = 2130771978;
		public static final int drawingCacheQuality = 2130772484;
		public static final int duplicateParentState = 2130772486;
		public static final int fadeScrollbars = 2130772462;
		public static final int fadingEdge = 2130772472;
		public static final int fadingEdgeLength = 2130772474;
		public static final int fastScrollAlwaysVisible = 2130771987;
		public static final int fastScrollEnabled = 2130771984;
		public static final int filterTouchesWhenObscured = 2130772483;
		public static final int fitsSystemWindows = 2130772458;
		public static final int focusable = 2130772455;
		public static final int focusableInTouchMode = 2130772456;
		public static final int footerDividersEnabled = 2130772257;
		public static final int hapticFeedbackEnabled = 2130772490;
		public static final int headerDividersEnabled = 2130772256;
		public static final int id = 2130772446;
		public static final int importantForAccessibility = 2130772508;
		public static final int isScrollContainer = 2130772461;
		public static final int keepScreenOn = 2130772485;
		public static final int layerType = 2130772504;
		public static final int layoutAnimation = 2130772515;
		public static final int layoutDirection = 2130772505;
		public static final int listSelector = 2130771977;
		public static final int listViewStyle = 2130771973;
		public static final int longClickable = 2130772481;
		public static final int minHeight = 2130772487;
		public static final int minWidth = 2130772488;
		public static final int nextFocusDown = 2130772478;
		public static final int nextFocusForward = 2130772479;
		public static final int nextFocusLeft = 2130772475;
		public static final int nextFocusRight = 2130772476;
		public static final int nextFocusUp = 2130772477;
		public static final int onClick = 2130772492;
		public static final int overScrollFooter = 2130772259;
		public static final int overScrollHeader = 2130772258;
		public static final int overScrollMode = 2130772493;
		public static final int padding = 2130772450;
		public static final int paddingBottom = 2130772454;
		public static final int paddingEnd = 2130772444;
		public static final int paddingLeft = 2130772451;
		public static final int paddingRight = 2130772453;
		public static final int paddingStart = 2130772443;
		public static final int paddingTop = 2130772452;
		public static final int persistentDrawingCache = 2130772517;
		public static final int plaColumnNumber = 2130772280;
		public static final int plaColumnPaddingLeft = 2130772282;
		public static final int plaColumnPaddingRight = 2130772283;
		public static final int plaContentBackground = 2130772260;
		public static final int plaLandscapeColumnNumber = 2130772281;
		public static final int ptrArrowMarginRight = 2130772316;
		public static final int ptrHeight = 2130772314;
		public static final int ptrLastUpdateTextSize = 2130772318;
		public static final int ptrSpinnerMarginRight = 2130772315;
		public static final int ptrTextSize = 2130772317;
		public static final int requiresFadingEdge = 2130772473;
		public static final int rotation = 2130772498;
		public static final int rotationX = 2130772499;
		public static final int rotationY = 2130772500;
		public static final int saveEnabled = 2130772482;
		public static final int scaleX = 2130772501;
		public static final int scaleY = 2130772502;
		public static final int scrollX = 2130772448;
		public static final int scrollY = 2130772449;
		public static final int scrollbarAlwaysDrawHorizontalTrack = 2130772470;
		public static final int scrollbarAlwaysDrawVerticalTrack = 2130772471;
		public static final int scrollbarDefaultDelayBeforeFade = 2130772464;
		public static final int scrollbarFadeDuration = 2130772463;
		public static final int scrollbarSize = 2130772465;
		public static final int scrollbarStyle = 2130772460;
		public static final int scrollbarThumbHorizontal = 2130772466;
		public static final int scrollbarThumbVertical = 2130772467;
		public static final int scrollbarTrackHorizontal = 2130772468;
		public static final int scrollbarTrackVertical = 2130772469;
		public static final int scrollbars = 2130772459;
		public static final int scrollingCache = 2130771980;
		public static final int smoothScrollbar = 2130771985;
		public static final int soundEffectsEnabled = 2130772489;
		public static final int splitMotionEvents = 2130772521;
		public static final int stackFromBottom = 2130771979;
		public static final int tag = 2130772447;
		public static final int textAlignment = 2130772507;
		public static final int textDirection = 2130772506;
		public static final int textFilterEnabled = 2130771981;
		public static final int transcriptMode = 2130771982;
		public static final int transformPivotX = 2130772496;
		public static final int transformPivotY = 2130772497;
		public static final int translationX = 2130772494;
		public static final int translationY = 2130772495;
		public static final int verticalScrollbarPosition = 2130772503;
		public static final int visibility = 2130772457;
	}

	public static final class styleable {
		public static final int[] MultiColumnListView = {
			2130772280, 2130772281, 2130772282, 2130772283
		};
		public static final int MultiColumnListView_plaColumnNumber = 0;
		public static final int MultiColumnListView_plaLandscapeColumnNumber = 1;
		public static final int MultiColumnListView_plaColumnPaddingLeft = 2;
		public static final int MultiColumnListView_plaColumnPaddingRight = 3;
		public static final int[] AbsListView = {
			2130771977, 2130771978, 2130771979, 2130771980,
			2130771981, 2130771982, 2130771983, 2130771984,
			2130771985, 2130771986, 2130771987
		};
		public static final int AbsListView_listSelector = 0;
		public static final int AbsListView_drawSelectorOnTop = 1;
		public static final int AbsListView_stackFromBottom = 2;
		public static final int AbsListView_scrollingCache = 3;
		public static final int AbsListView_textFilterEnabled = 4;
		public static final int AbsListView_transcriptMode = 5;
		public static final int AbsListView_cacheColorHint = 6;
		public static final int AbsListView_fastScrollEnabled = 7;
		public static final int AbsListView_smoothScrollbar = 8;
		public static final int AbsListView_choiceMode = 9;
		public static final int AbsListView_fastScrollAlwaysVisible = 10;
		public static final int[] ListView = {
			2130772255, 2130772256, 2130772257, 2130772258,
			2130772259, 2130772260
		};
		public static final int ListView_dividerHeight = 0;
		public static final int ListView_headerDividersEnabled = 1;
		public static final int ListView_footerDividersEnabled = 2;
		public static final int ListView_overScrollHeader = 3;
		public static final int ListView_overScrollFooter = 4;
		public static final int ListView_plaContentBackground = 5;
		public static final int[] PullToRefreshView = {
			2130772314, 2130772315, 2130772316, 2130772317,
			2130772318
		};
		public static final int PullToRefreshView_ptrHeight = 0;
		public static final int PullToRefreshView_ptrSpinnerMarginRight = 1;
		public static final int PullToRefreshView_ptrArrowMarginRight = 2;
		public static final int PullToRefreshView_ptrTextSize = 3;
		public static final int PullToRefreshView_ptrLastUpdateTextSize = 4;
		public static final int[] View = {
			16842752, 16842970, 2130772212, 2130772443,
			2130772444, 2130772445, 2130772446, 2130772447,
			2130772448, 2130772449, 2130772450, 2130772451,
			2130772452, 2130772453, 2130772454, 2130772455,
			2130772456, 2130772457, 2130772458, 2130772459,
			2130772460, 2130772461, 2130772462, 2130772463,
			2130772464, 2130772465, 2130772466, 2130772467,
			2130772468, 2130772469, 2130772470, 2130772471,
			2130772472, 2130772473, 2130772474, 2130772475,
			2130772476, 2130772477, 2130772478, 2130772479,
			2130772480, 2130772481, 2130772482, 2130772483,
			2130772484, 2130772485, 2130772486, 2130772487,
			2130772488, 2130772489, 2130772490, 2130772491,
			2130772492, 2130772493, 2130772494, 2130772495,
			2130772496, 2130772497, 2130772498, 2130772499,
			2130772500, 2130772501, 2130772502, 2130772503,
			2130772504, 2130772505, 2130772506, 2130772507,
			2130772508, 2130772509
		};
		public static final int View_alpha = 2;
		public static final int View_paddingStart = 3;
		public static final int View_paddingEnd = 4;
		public static final int View_id = 6;
		public static final int View_tag = 7;
		public static final int View_scrollX = 8;
		public static final int View_scrollY = 9;
		public static final int View_padding = 10;
		public static final int View_paddingLeft = 11;
		public static final int View_paddingTop = 12;
		public static final int View_paddingRight = 13;
		public static final int View_paddingBottom = 14;
		public static final int View_focusable = 15;
		public static final int View_focusableInTouchMode = 16;
		public static final int View_visibility = 17;
		public static final int View_fitsSystemWindows = 18;
		public static final int View_scrollbars = 19;
		public static final int View_scrollbarStyle = 20;
		public static final int View_isScrollContainer = 21;
		public static final int View_fadeScrollbars = 22;
		public static final int View_scrollbarFadeDuration = 23;
		public static final int View_scrollbarDefaultDelayBeforeFade = 24;
		public static final int View_scrollbarSize = 25;
		public static final int View_scrollbarThumbHorizontal = 26;
		public static final int View_scrollbarThumbVertical = 27;
		public static final int View_scrollbarTrackHorizontal = 28;
		public static final int View_scrollbarTrackVertical = 29;
		public static final int View_scrollbarAlwaysDrawHorizontalTrack = 30;
		public static final int View_scrollbarAlwaysDrawVerticalTrack = 31;
		public static final int View_fadingEdge = 32;
		public static final int View_requiresFadingEdge = 33;
		public static final int View_fadingEdgeLength = 34;
		public static final int View_nextFocusLeft = 35;
		public static final int View_nextFocusRight = 36;
		public static final int View_nextFocusUp = 37;
		public static final int View_nextFocusDown = 38;
		public static final int View_nextFocusForward = 39;
		public static final int View_clickable = 40;
		public static final int View_longClickable = 41;
		public static final int View_saveEnabled = 42;
		public static final int View_filterTouchesWhenObscured = 43;
		public static final int View_drawingCacheQuality = 44;
		public static final int View_keepScreenOn = 45;
		public static final int View_duplicateParentState = 46;
		public static final int View_minHeight = 47;
		public static final int View_minWidth = 48;
		public static final int View_soundEffectsEnabled = 49;
		public static final int View_hapticFeedbackEnabled = 50;
		public static final int View_contentDescription = 51;
		public static final int View_onClick = 52;
		public static final int View_overScrollMode = 53;
		public static final int View_translationX = 54;
		public static final int View_translationY = 55;
		public static final int View_transformPivotX = 56;
		public static final int View_transformPivotY = 57;
		public static final int View_rotation = 58;
		public static final int View_rotationX = 59;
		public static final int View_rotationY = 60;
		public static final int View_scaleX = 61;
		public static final int View_scaleY = 62;
		public static final int View_verticalScrollbarPosition = 63;
		public static final int View_layerType = 64;
		public static final int View_layoutDirection = 65;
		public static final int View_textDirection = 66;
		public static final int View_textAlignment = 67;
		public static final int View_importantForAccessibility = 68;
		public static final int View_accessibilityFocusable = 69;
		public static final int[] ViewGroup = {
			2130772512, 2130772513, 2130772514, 2130772515,
			2130772516, 2130772517, 2130772518, 2130772519,
			2130772520, 2130772521
		};
		public static final int ViewGroup_animateLayoutChanges = 0;
		public static final int ViewGroup_clipChildren = 1;
		public static final int ViewGroup_clipToPadding = 2;
		public static final int ViewGroup_layoutAnimation = 3;
		public static final int ViewGroup_animationCache = 4;
		public static final int ViewGroup_persistentDrawingCache = 5;
		public static final int ViewGroup_alwaysDrawnWithCache = 6;
		public static final int ViewGroup_addStatesFromChildren = 7;
		public static final int ViewGroup_descendantFocusability = 8;
		public static final int ViewGroup_splitMotionEvents = 9;
	}
}
