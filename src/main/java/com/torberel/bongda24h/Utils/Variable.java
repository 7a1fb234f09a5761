/*
 * Holds fixed lookup arrays; several come in pairs whose entries match by index.
 */
package com.torberel.bongda24h.Utils;

public class Variable {

	public static final int[] ProvincesID = { 44, 63, 38, 24, 28, 22, 19, 18, 2, 37,
			23, 17,27, 5, 60, 13, 25, 14, 26,
			33, 6, 1};

	/**
	 * Paired with sexid by position: "Nam" goes with 1 and "Nữ" with 2.
	 */
	public static final CharSequence[] sexs = { "Nam", "Nữ" };
	public static final int[] sexid = { 1, 2 };
	
	/**
	 * Each name pairs with the PopularclubID entry at the same index, so both arrays must keep the
	 * same order and their length of 20.
	 */
	public static final CharSequence[] Popularclub ={"Manchester United","Liverpool","Arsenal","Chelsea","Manchester City","Tottenham Hotspur","Barcelona","Real Madrid","Atletico Madrid",
		"Sevilla","AC Milan","Inter Milan","Juventus","AS Roma","Bayern Munich","Borussia Dortmund","Schalke 04","PSG","Olympique Lyon","Marseille"};
	public static final int[] PopularclubID ={1,2,4,6,16,5,37,29,1390,27,1467,1399,42,57,75,62,65,104,90,1388};

	public static final String[] ImageID = { "anh1.jpg", "anh2.jpg",
			"anh3.jpg", "anh4.jpg", "anh6.jpg", "anh7.jpg", "anh8.jpg",
			"anh11.jpg", "anh12.jpg", "anh13.jpg", "anh14.jpg", "anh15.jpg",
			"anh17.jpg", "anh18.jpg", "anh46.jpg" };

}
