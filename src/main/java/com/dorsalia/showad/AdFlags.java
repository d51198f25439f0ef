/*
 * Groups string constants for banners, full-screen ads, query alerts, ratings, in-app alerts,
 * version tracking, user type and purchase features. Each constant's value is exactly its own
 * field name. The class only holds names and keeps no state or counts of its own.
 */
package com.dorsalia.showad;

public class AdFlags {
	//for initial test mode
	public static String purchaseFlag="purchaseFlag";

	//Banner
		public static String Banner_Flag_ON_OFF = "Banner_Flag_ON_OFF";
		/**
		 * Each ad kind has separate Parse and App variants, told apart only by that suffix.
		 */
		public static String Banner_Init_Parse = "Banner_Init_Parse";
		public static String Banner_Init_App = "Banner_Init_App";
		
		/*****************************************
		 * 
		 * FullScreen or roastNative flag..
		 * 
		 ********************************************/
		
		public static String FullScreen_Flag_ON_OFF = "FullScreen_Flag_ON_OFF";
		public static String FullScreen_ParseCounter = "FullScreen_ParseCounter";
		/**
		 * Pairs with FullScreen_ParseCounter; the initial-value variants below follow the same
		 * Parse/App split.
		 */
		public static String FullScreen_AppCounter = "FullScreen_AppCounter";
		public static String FullScreen_Init_ParseCounter = "FullScreen_Init_ParseCounter";
		public static String FullScreen_Init_AppCounter = "FullScreen_Init_AppCounter";
		
		//for onlyOnce in exit
		public static String FullScreen_App_OnlyOnce= "FullScreen_App_OnlyOnce";
		//for showing facebookAlert or not
		public static String FaceboookAd = "FaceboookAd";
		
		/*****************************************
		 * End of
		 * FullScreen or roastNative flag..
		 * 
		 ********************************************/
		
		//Query Ad ... Real(What's new alert)
		public static String QueryFlag_ON_OFF = "QueryFlag_ON_OFF";
		public static String QueryFlag_Time = "QueryFlag_Time";
		/**
		 * The value keeps the field's spelling, "FireTme", and any stored text must match it
		 * exactly.
		 */
		public static String QueryFlag_FireTme = "QueryFlag_FireTme";
		//Rating Aleart
		public static String Rating_InappCounter = "Rating_InappCounter";
		public static String Inapp_counter = "Inapp_counter";
		
		/*****************************************
		 * 
		 * Full alert    Rateus
		 * 
		 ********************************************/
		public static String RatingAleart_ParseCounter = "RatingAleart_ParseCounter";
		/**
		 * Rating and in-app alerts each pair a Parse counter with an ON_OFF flag name.
		 */
		public static String	RatingAleart_Flag_ON_OFF = "RatingAleart_Flag_ON_OFF";
		/*****************************************
		 * 
		 * Full alert    inapp
		 * 
		 ********************************************/
		public static String InappAleart_ParseCounter = "InappAleart_ParseCounter";
		public static String	InappAleart_Flag_ON_OFF = "InappAleart_Flag_ON_OFF";
		/*****************************************
		 * 
		 * Whats new flags
		 * 
		 ********************************************/
		public static String appVersionPrev="appVersionPrev";
		/**
		 * Pairs with appVersionPrev, and appVersionflagSetUnset names the flag stored beside them.
		 */
		public static String appVersionNew="appVersionNew";
		public static String appVersionflagSetUnset="appVersionflagSetUnset";
		
		/*****************************************
		 * 
		 * User Type
		 * 
		 ********************************************/
		
		public static String userType = "userType";
		
		
		
		/*****************************************
		 * 
		 * Special Feature Flag
		 * 
		 ********************************************/
		public static String Purchage_Feature_flag_ON_OFF = "Purchage_Feature_flag_ON_OFF";

		/*****************************************
		 * 
		 * Full Page Alert
		 * 
		 ********************************************/
		public static String PurchageParseCounter = "PurchageParseCounter";
		/**
		 * Pairs with PurchageParseCounter, and its name keeps the "Purchage" spelling.
		 */
		public static String PurchageAppCounter = "PurchageAppCounter";
}
