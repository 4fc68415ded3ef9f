/**
 * This class is used to define the level data for all the levels. Each
 * object is a row of values whose first value is the object type.
 */
public class LevelData {

	// Selects which object set a level returns
	public byte playerType;

	/**
	 * Constructor to initialize the data
	 * <code>playerType</code>
	 */
	public LevelData(byte playerType) {
		// The value is fixed for the object's life and every getLevelObjects call branches on it,
		// so one instance serves exactly one object set.
		this.playerType = playerType;

	}

	/**
	 * Returns the level objects for this level
	 * 
	 * @param level
	 *            The level number
	 * @return The array of level objects, one row per object with the object
	 *         type as its first value, or null if the level has none.
	 */
	public short[][] getLevelObjects(byte level) {
		// Starts as null and stays null for any level outside 1 to 6. It also stays null for level
		// and playerType pairs that no branch covers: levels 2 and 4 with a playerType other than
		// 0, and level 1 with a playerType other than 0 or 1.
		short[][] objectData = null;

		// <---------------------------------- Level 1
		// ------------------->
		if (level == 1) {
			{
				// Rows differ in length by type. In this set, type 5 rows hold six values, type 16
				// rows eight and type 10 rows thirteen, so a reader must index each row by its
				// type rather than assume a common width.
				if (playerType == 0) {
					// Each call builds a new array from literals, so a caller may change the
					// returned rows without affecting later calls or other instances.
					objectData = new short[][] { 
													{ 17, 40, 206, 1, 1 }, 
													{ 7, 850, 30, 0, 1 },
													{ 19, 570, 26, 0, 0, 0, 1 },
													{ 40, 574, 40, 0, 1, 0 },
													{ 8, 600, 108, 0, 1 }, { 8, 660, 168, 0, 1 }, { 14, 700, 224, 0, 1 },
													{ 18, 814, 80, 0, 2, 1 }, { 18, 450, 152, 0, 2, 1 },
													{ 26, 810, 18, 1, 0 }, { 26, 660, 210, 1, 0 },
													{ 5, 288, 24, 8, 0, 0 },
													{ 5, 336, 24, 6, 0, 0 }, { 5, 386, 16, 6, 0, 0 },
													{ 16, 600, 48, 4, 30, 10, 0, 0 }, { 16, 664, 48, 4, 30, 10, 0, 0 },
													{ 16, 752, 184, 4, 30, 10, 1, 0 }, { 16, 376, 192, 4, 30, 10, 0, 0 },
													{ 16, 520, 192, 4, 30, 10, 0, 0 }, 
													{ 10, 630, 60, 4, 0, 0, 80, 48, 640, 60, 3, 2, 1 },
													{ 10, 630, 60, 4, 1, 0, 80, 48, 630, 70, 3, 2, 2 },
													{ 10, 630, 60, 4, 2, 0, 80, 48, 650, 65, 3, 2, 3 },
													{ 1, 263, 98, 0, 79, 100, 0, 0 }, { 1, 100, 226, 0, 79, 100, 0, 0 }, { 1, 200, 170, 0, 79, 100, 0, 0 },
													{ 10, 860, 170, 0, 1, 0, 80, 80, 870, 170, 3, 2, 1 }, { 10, 860, 170, 0, 0, 0, 80, 80, 860, 180, 3, 2, 2 }, { 10, 860, 170, 0, 2, 0, 80, 80, 880, 175, 3, 2, 3 } 
											};
				} else if (playerType == 1) {
					// playerType 1 gets a single type 5 row here in place of the full set.
					objectData = new short[][] {
													{ 5, 386, 16, 10, 0, 0 }
											};

				}
			}
		}
		// <---------------------------------------- Level 2
		// ---------------->
		else if (level == 2) {
			{
				if (playerType == 0) {
					// Type 10 rows again come as a group of three that share their second and
					// third values, with last values 1, 2 and 3. The same grouping occurs in
					// levels 1, 3 and 4.
					objectData = new short[][] {
							{ 17, 278, 158, 1, 1 },
							{ 7, 700, 30, 0, 1 },
							{ 19, 274, 218, 0, 0, 0, 1 },
							{ 40, 274, 218, 0, 1, 0 }, 
							{ 9, 220, 28, 0, 1 },
							{ 8, 400, 45, 0, 1 }, 
							{ 8, 560, 170, 0, 1 },
							{ 9, 780, 80, 0, 1 },
							{ 26, 940, 197, 0, 0 }, 
							{ 26, 580, 18, 0, 0 }, 
							{ 18, 830, 200, 0, 2, 1 }, 
							{ 5, 152, 24, 10, 0, 0 },
							{ 5, 320, 8, 9, 0, 0 },
							{ 5, 824, 16, 9, 0, 0 },
							{ 5, 872, 16, 7, 0, 0 },
							{ 5, 920, 16, 9, 0, 0 },
							{ 4, 855, 30, 0, 20, 20 },
							{ 4, 855, 60, 4, 20, 20 },
							{ 4, 903, 30, 12, 20, 20 },
							{ 4, 903, 60, 16, 20, 20 },
							{ 16, 176, 104, 4, 30, 10, 0, 0 }, { 16, 864, 176, 4, 30, 10, 0, 0 }, 
							{ 2, 315, 226, 0, 65, 100, 0, 0 },
							{ 2, 240, 90, 40, 65, 80, 0, 0 }, 
							{ 13, 468, 222, 0, 50 },
							{ 13, 532, 222, 0, 50 },	
							{ 15, 354, 144, 4, 0, 1, 10, 10, 0 },
							{ 15, 488, 144, 4, 0, 8, 10, 10, 0 }, 
							{ 21, 612, 75, 0, 0, 1, 0, 30 },
							{ 10, 638, 158, 0, 1, 0, 80, 80, 870, 150, 3, 2, 1 },
							{ 10, 638, 158, 0, 0, 0, 80, 80, 860, 160, 3, 2, 2 },
							{ 10, 638, 158, 0, 2, 0, 80, 80, 880, 155, 3, 2, 3 } };
				}
			}

		}
		// <---------------------------------------- Level 3
		// ---------------->
		else if (level == 3) {
			{
				// Unlike levels 2 and 4, any playerType other than 0 gets a reduced set here
				// rather than null.
				if (playerType == 0) {
					// Type 6 rows have four values in this level, while level 6 writes type 6 rows
					// with five, so a type's row width is not fixed across levels.
					objectData = new short[][] { 
							{ 17, 160, 156, 1, 1 },
							{ 7, 130, 40, 0, 1 },
							{ 19, 445, 88, 0, 0, 0, 1 },
							{ 40, 448, 112, 0, 1, 0 }, 
							{ 21, 804, 210, 0, 0, 1, 4, 11 }, 
							{ 21, 804, 154, 0, 0, 1, 4, 84 }, 
							{ 55, 900, 144, 8, 0, 0, 0 }, 
							{ 26, 800, 95, 0, 0 }, 
							{ 26, 472, 210, 0, 0 },
							{ 25, 216, 178, 0, 0 },
							{ 24, 150, 222, 0, 0 },
							{ 9, 858, 40, 0, 1 }, 
							{ 8, 990, 100, 0, 1 }, 
							{ 8, 264, 164, 0, 1 }, 
							{ 12, 600, 38, 0, 1 }, 
							{ 5, 200, 8, 8, 0, 0 },
							{ 5, 380, 8, 11, 0, 0 },
							{ 6, 75, 110, 0 },
							{ 6, 92, 110, 0 },
							{ 6, 553, 238, 0 },
							{ 6, 583, 238, 0 },
							{ 6, 619, 238, 0 },
							{ 6, 655, 238, 0 },
							{ 6, 676, 238, 0 },
							{ 3, 230, 105, 40, 71, 80, 0, 0 }, 
							{ 4, 230, 40, 0, 20, 20 },
							{ 4, 340, 83, 4, 20, 20 },
							{ 18, 480, 18, 0, 2, 1 },
							{ 13, 500, 102, 0, 50 }, 
							{ 13, 590, 102, 20, 50 },
							{ 15, 400, 144, 4, 0, 8, 10, 10, 0 }, 
							{ 12, 515, 212, 0, 1 }, 
							{ 2, 175, 225, 0, 65, 80, 0, 0 }, 
							{ 16, 840, 56, 4, 30, 10, 0, 0 }, 
							{ 23, 670, 60, 30, 0, 0, 0 }, 
							{ 2, 680, 105, 40, 65, 100, 0, 0 }, 
							{ 23, 312, 196, 40, 0, 0, 0 }, 
							{ 10, 40, 18, 0, 1, 0, 110, 64, 40, 18, 3, 2, 1 },
							{ 10, 40, 18, 0, 0, 0, 110, 64, 50, 20, 3, 2, 2 },
							{ 10, 40, 18, 0, 2, 0, 110, 64, 60, 23, 3, 2, 3 } 
									};
				}
				else{
					// The reduced set has two rows. Its type 5 row repeats one from the full set
					// exactly, while its type 23 row has values of its own.
					objectData = new short[][] { 
							{ 5, 200, 8, 8, 0, 0},
							{ 23, 280, 80, 30, 0, 0, 0 },
					};
				}
			}

		}
		// <---------------------------------------- Level 4
		// ---------------->
		else if (level == 4) {
			{
				if (playerType == 0) {
					// Type 21 rows carry eight values and type 4 rows six, matching their widths
					// in the levels above.
					objectData = new short[][] { 
							{ 17, 176, 86, 1, 1 },
							{ 7, 896, 214, 0, 1 },
							{ 19, 298, 26, 0, 0, 0, 1 },
							{ 40, 298, 36, 0, 1, 0 }, 
							{ 21, 276, 197, 0, 0, 1, 0, 42 }, 
							{ 21, 294, 157, 0, 0, 1, 0, 81 }, 
							{ 25, 734, 166, 0, 0 }, 
							{ 24, 450, 222, 0, 0 }, 
							{ 26, 710, 34, 0, 0 }, 
							{ 26, 720, 210, 0, 0 }, 
							{ 12, 260, 230, 0, 1 }, 
							{ 3, 750, 50, 40, 71, 80, 0, 0 }, 
							{ 9, 560, 170, 0, 1 }, 
							{ 4, 910, 30, 0, 20, 20 },
							{ 4, 910, 70, 4, 20, 20 },
							{ 4, 960, 30, 12, 20, 20 },
							{ 4, 960, 70, 16, 20, 20 },
							{ 4, 324, 77, 16, 20, 20 },
							{ 4, 412, 77, 16, 20, 20 },
							{ 16, 280, 112, 4, 30, 10, 0, 0 }, 
							{ 16, 360, 112, 4, 30, 10, 0, 0 },
							{ 16, 440, 112, 4, 30, 10, 0, 0 },
							{ 8, 580, 64, 0, 1 }, 
							{ 13, 524, 94, 0, 50 }, 
							{ 13, 512, 226, 0, 50 }, 
							{ 13, 556, 226, 0, 50 }, 
							{ 18, 368, 10, 0, 2, 1 }, 
							{ 23, 660, 180, 24, 0, 0, 0 }, 
							{ 2, 658, 226, 40, 65, 100, 0, 0 }, 
							{ 15, 820, 200, 4, 0, 1, 10, 20, 0 }, 
							{ 1, 760, 162, 0, 79, 100, 0, 0 }, 
							{ 8, 940, 190, 0, 1 }, 
							{ 3, 440, 178, 40, 71, 100, 0, 0 }, 
							{ 10, 136, 192, 0, 1, 0, 80, 80, 146, 202, 3, 2, 1 },
							{ 10, 136, 192, 0, 0, 0, 80, 80, 136, 192, 3, 2, 2 },
							{ 10, 136, 192, 0, 2, 0, 80, 80, 156, 197, 3, 2, 3 } 
									};
				}
			}

		}
		// <---------------------------------------- Level 5
		// ---------------->
		else if (level == 5) {
			{
				if (playerType == 0) {
					// Type 28 rows are the widest in the class at sixteen values, and this is the
					// only level that uses type 20 or 28. The comma after the last row is allowed
					// by Java's array initializer and adds no empty row.
					objectData = new short[][] { 
							{ 20, 50, 210, 0, 109, 125, 0, 11 }, 
							{ 28, 41, 150, 4, 0, 0, 140, 90, 120, 150, 3, 2, 1, 0, 0, 0 }, 
							{ 28, 41, 145, 4, 0, 0, 140, 90, 110, 145, 3, 2, 2, 0, 0, 0 }, 
							{ 28, 41, 140, 4, 0, 0, 140, 90, 125, 140, 3, 2, 3, 0, 0, 0 }, 
							{ 28, 41, 155, 4, 0, 0, 140, 90, 133, 155, 3, 2, 4, 0, 0, 0 }, 
							{ 1, 742, 168, 0, 79, 40, 0, 0 }, 
							{ 15, 238, 72, 4, 0, 8, 10, 10, 0 }, 
							{ 24, 292, 30, 0, 0 }, 
							{ 25, 310, 94, 0, 0 }, 
							{ 12, 238, 36, 0, 1 }, 
							{ 24, 625, 35, 0, 0 }, 
							{ 25, 910, 46, 0, 0 }, 
							{ 2, 342, 92, 40, 65, 50, 0, 0 }, 
							{ 1, 450, 44, 0, 79, 60, 0, 0 }, 
							{ 8, 573, 38, 0, 1 }, 
							{ 8, 400, 170, 0, 1 }, 
							{ 9, 500, 170, 0, 1 }, 
							{ 16, 528, 56, 4, 30, 10, 0, 0 }, 
							{ 16, 584, 216, 4, 30, 10, 0, 0 }, 
							{ 21, 640, 103, 0, 0, 1, 0, 10 },
							{ 23, 700, 56, 56, 0, 0, 0 }, 
							{ 18, 745, 195, 0, 2, 1 }, 
							{ 4, 540, 165, 0, 20, 20 },
							{ 26, 580, 85, 0, 0 }, 
							{ 26, 730, 150, 0, 0 }, 
							{ 6, 840, 246, 0 }, 
							{ 6, 876, 246, 0 },
							{ 5, 176, 8, 6, 0, 0 }, 
							{ 5, 352, 144, 8, 0, 0 }, 
							{ 23, 330, 172, 48, 16, 0, 0 }, 
							{ 23, 254, 180, 48, 24, 0, 0 }, 
							{ 23, 290, 172, 48, 0, 0, 0 }, 
							{ 3, 940, 42, 40, 71, 60, 0, 0 }, 
							{ 3, 430, 180, 40, 71, 40, 0, 0 }, 
							
									};
				}
				else{
					// Any playerType other than 0 gets just this one type 5 row for level 5.
					objectData = new short[][] { 
					{5, 816, 8, 13, 0, 0},
					};
				}
			}

		}
		// <---------------------------------------- Level 6
		// ---------------->
		else if (level == 6) {
			{
				// Level 6 does not test playerType, so every instance gets the same set. It has
				// none of the rows of types 17, 7, 19 and 40 that open each of levels 1 to 4.
				objectData = new short[][] { 
						{ 6, 130, 232, 0, 0 }, 
						{ 6, 165, 232, 0, 1 }, 
						{ 6, 200, 232, 0, 0 }, 
						{ 6, 235, 232, 0, 0 }, 
						{ 6, 252, 232, 0, 0 }, 
						{ 27, 230, 41, 1, 1 }, 
						{ 8, 20, 156, 0, 1 }, 
						{ 8, 360, 156, 0, 1 }, 
						{ 12, 290, 156, 0, 1 }, 
						{ 9, 90, 156, 0, 1 }, 
						
					};
				}
			}
		// A null result means there are no objects, so callers should check it before indexing the
		// outer array.
		return objectData;
	}

	/**
	 * Picks a hint list by level alone, ignoring playerType. Only levels 1, 2, 3 and 5 have lists;
	 * every other level returns null.
	 */
	public String[] getHints(byte level) {
		String[] hints = null;

		if (level == 1) {
			// Each hint embeds '~' characters and ends with at least one, and how they are
			// rendered is left to the caller. The comma after the tenth string adds no element.
			hints = new String[] { "WILLOW: Use 0 to~cycle through~weapons. Press 5~to attack.~",
					"WILLOW: Press 2~while running~to perform a~somersault jump.~",
					"WILLOW: Press 4/6~to swing, and~5 to jump when~on the rod.~",
					"WILLOW: Holy water~will reveal the~secret of the~cursed statue!~",
					"WILLOW: Part one of~the Magical key.~~",
					"WILLOW: Time your~jumps for the~retractable~platforms.~",
					"WILLOW: Holy water!~Use it on the~cursed statue.~",
					"WILLOW: This door~is locked! Get~the key.~",
					"WILLOW: Get all~four parts to open~the Enchanted door~",
					"WILLOW: Press 5~to save the~game.~~",
			};
		} else if (level == 2) {
			// Single-hint levels still return an array, so callers can treat every non-null result
			// alike.
			hints = new String[] { "WILLOW: Use the~stone to cross~the pit!~" };
		} else if (level == 3) {
			hints = new String[] { "WILLOW: Time your~jump for the~moving platform.~",
					"WILLOW: A switch~will unlock this~door.~",
					"WILLOW: Use the~cross-bow to~shoot the switch.~"
			};
		} else if (level == 5) {
			hints = new String[] { "WILLOW: Your attack~strength has~been doubled!~" };
		}

		// The array is built afresh on each call, as with the level objects.
		return hints;
	}
}
