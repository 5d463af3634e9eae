/*
 * Runs a fixed pool of dropped items that the player can pick up. setFallItem claims a free row,
 * update advances one row per call through three phases (bounce up and land, rest until picked up
 * or expired, fly to a fixed screen point), and drawShadow/draw render every live row. createImage
 * must be called first, because it allocates the pool and loads the images; cleanImage nulls the
 * pool, after which the other methods do nothing. All state for each item lives in one int[18] row
 * of fallItem and is shared by every method.
 */
package main;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.Util;

public class GameItem implements GameData {
	/**
	 * Row layout: [0] live flag, [1] kind, [2] phase 0/1/2, [3],[4] world x,y, [5] height above
	 * ground, [6] lifetime in frames or -1, [7] frame counter, [8] animation step, [9..12] bounds
	 * left/top/right/bottom, [13],[14] fly target, [15],[16] fly step per tick, [17] starting y
	 * used by draw.
	 */
	private int[][] fallItem;				//掉落的东西
	protected short[][] longMoneyModule;	//钱的显示动画
	protected short[][][] longMoneyFrame;	//钱的显示帧
	protected Image[] longMoneyImage;
	private byte[] longMoneyAction;			//钱的显示动作
	/**
	 * Animation steps for normal kinds; each value is an offset 0 or 1 added to kind * 2 to choose
	 * the image, and offset 1 is shown for two of the three ticks.
	 */
	private byte[] commonItemAction;
	protected Image[] itemImage;			//各种物品的图像
	/**
	 * Each row is {experience, percent of maximum life} gained on pickup.
	 */
	private int[][] itemFunctionInfo;		//捡到各种普通物品后的功能信息
	/**
	 * Per-tick changes to the item's height. They sum to 0 (peak 48 after four ticks), so after
	 * twelve ticks the item rests back on the ground.
	 */
	private byte[] fallItemMoveAction;		//物品弹起时每帧的高度变化
	/**
	 * While true, resting items cannot be picked up, but their lifetime still counts down.
	 */
	protected boolean isNoCanColl;			//是否不能碰撞
	GameLogic logic;

	/**
	 * Kinds 0..3 restore 20, 30, 80 and 100 percent of life, kinds 4..6 give 500, 1000 and 3000
	 * experience, and kind 7 gives neither because the coin is handled separately.
	 */
	GameItem(GameLogic logic) {
		longMoneyAction = new byte[] { 0, 1, 2, 3, 4, 5 };
		commonItemAction = new byte[] { 0, 1, 1 };

		fallItemMoveAction = new byte[] { 25, 15, 5, 3, 0, -3, -5, -15, -25, 3, 2, -5 };
		itemFunctionInfo = new int[8][];	//每种物品增加的经验和生命百分比
		itemFunctionInfo[0] = new int[] { 0, 20 };
		itemFunctionInfo[1] = new int[] { 0, 30 };
		itemFunctionInfo[2] = new int[] { 0, 80 };
		itemFunctionInfo[3] = new int[] { 0, 100 };
		itemFunctionInfo[4] = new int[] { 500, 0 };
		itemFunctionInfo[5] = new int[] { 1000, 0 };
		itemFunctionInfo[6] = new int[] { 3000, 0 };
		itemFunctionInfo[7] = new int[] { 0, 0 };
		this.logic = logic;
	}

	/**
	 * 分配数组
	 */
	protected void createImage(int max) {
		// The pool is rebuilt on every call, which drops any live items; the images load only once
		// and are reused until cleanImage. The 14 item images hold two frames each for kinds 0..6,
		// and kind 7 uses the coin animation instead.
		fallItem = new int[max][18];
		if (itemImage == null) {
			itemImage = Util.createImages("/item", 14);
		}
		if (longMoneyImage == null) {
			longMoneyModule = Util.getPlanarArray(5, 5, "/item/longMoney/" + 0 + ".mou");
			longMoneyFrame = Util.getThreeDimensionalArray(6, 4, "/item/longMoney/" + 0 + ".fl", "/item/longMoney/"
					+ 0 + ".frm");
			longMoneyImage = Util.createImages("/item/longMoney", 1);
		}
	}

	/**
	 * 释放物品图像
	 */
	protected void cleanImage() {
		// A null pool makes setFallItem, update, draw and drawShadow no-ops until createImage runs
		// again.
		fallItem = null;
		if (itemImage != null) {
			for (byte i = 0; i < itemImage.length; i++) {
				itemImage[i] = null;
			}
			itemImage = null;
			Util.gameGC();
		}
		if (longMoneyImage != null) {
			for (byte i = 0; i < longMoneyImage.length; i++) {
				longMoneyImage[i] = null;
			}
			longMoneyImage = null;
			longMoneyModule = null;
			longMoneyFrame = null;
			Util.gameGC();
		}
	}

	/**
	 * 设置掉落物
	 * @param itemName 物品种类ID
	 * @param x 图片的世界坐标
	 * @param y 图片的世界坐标
	 */
	protected void setFallItem(byte itemName, int x, int y, int loop, boolean canClear) {
		// Takes the first free row; if every row is in use, the drop is ignored.
		if (fallItem != null) {
			for (byte i = 0; i < fallItem.length; i++) {
				if (fallItem[i][0] == 0) {
					fallItem[i][0] = 1;
					fallItem[i][1] = itemName;
					fallItem[i][2] = 0;
					fallItem[i][3] = x;
					fallItem[i][4] = y;
					fallItem[i][5] = 0;
					// A clearable item lives 200 frames, about 20 seconds at 100 ms per frame; -1
					// means it never expires, and such an item skips the bounce and rests at once.
					fallItem[i][6] = canClear ? 200 : -1;
					fallItem[i][7] = 0;
					if (fallItem[i][6] == -1) {
						fallItem[i][2] = 1;	//如设为不删除，那么就直接设置为完成状态即可
					}
					// The position goes through role.getMoveAreaX/Y, and the resulting y is also
					// kept in [17] for draw.
					fallItem[i][3] = logic.role.getMoveAreaX(fallItem[i][3]);
					fallItem[i][4] = logic.role.getMoveAreaY(fallItem[i][4]);
					fallItem[i][17] = fallItem[i][4];
					// loop is the starting animation step, wrapped to the animation length; for
					// example loop 4 on a normal item becomes 4 % 3 = 1.
					fallItem[i][8] = loop;
					if (fallItem[i][1] == 7) {
						fallItem[i][8] = fallItem[i][8] % longMoneyAction.length;
					} else {
						fallItem[i][8] = fallItem[i][8] % commonItemAction.length;
					}
					setBounds(i);
					break;
				}
			}
		}
	}

	/**
	 * 掉落物的更新（向四周蹦出去）
	 */
	protected void update(int i) {
		if (fallItem != null) {
			// The caller walks the indexes; out-of-range or free rows are ignored.
			if (i >= 0 && i < fallItem.length) {
				if (fallItem[i][0] != 0) {
					itemStateUpdate((byte) i);
				}
			}
		}
	}

	/**
	 * 画物品的阴影
	 */
	protected void drawShadow() {
		if (fallItem != null) {
			for (byte i = 0; i < fallItem.length; i++) {
				if (fallItem[i][0] != 0) {
					// Flying items (phase 2) and kinds 2 and 3 get no shadow.
					if (fallItem[i][2] != 2 && fallItem[i][1] != 3 && fallItem[i][1] != 2) {
						int imgWidth = Math.abs(fallItem[i][9] - fallItem[i][11]);
						int x = fallItem[i][3];
						// The shadow shrinks as the item rises; for example width 20 at height 48
						// gives r = 10 - 8 + 5 = 7.
						int r = (imgWidth >> 1) - fallItem[i][5] / 6 + 5;
						int hr = 3;
						if (logic.canvas.c.getX(x - r) + r * 2 >= 0 && logic.canvas.c.getX(x - r) <= WIDTH) {
							logic.canvas.tg.g.setColor(0x000000);
							logic.canvas.tg.g.fillArc(logic.canvas.c.getX(x - r), logic.canvas.c.getY(fallItem[i][4]
									- hr), r * 2, hr * 2, 0, 360);
						}
					}
				}
			}
		}
	}

	/**
	 * 画掉落物
	 */
	protected void draw(int yy) {
		if (fallItem != null) {
			for (byte i = 0; i < fallItem.length; i++) {
				// Rows are filtered by Util.isCanDrawFight using the starting y kept in [17], not
				// the current y.
				if (fallItem[i][0] != 0 && Util.isCanDrawFight(fallItem[i][17], yy)) {
					if (fallItem[i][1] != 7) {
						byte imgID = (byte) (fallItem[i][1] * 2);
						// The image is kind * 2 plus the current offset, drawn raised by the
						// height and anchored bottom-centre.
						logic.canvas.tg.drawImageInCamera(itemImage[commonItemAction[fallItem[i][8]] + imgID],
								fallItem[i][3], fallItem[i][4] - fallItem[i][5], 0, Graphics.BOTTOM
										| Graphics.HCENTER);
					} else {
						logic.canvas.drawArraryFrame(longMoneyImage, longMoneyModule, longMoneyFrame, fallItem[i][3],
								fallItem[i][4] - fallItem[i][5], longMoneyAction[fallItem[i][8]], true, true,
								false);
					}
				}
			}
		}
	}

	/**
	 * 设置每个随机掉落物的状态更新
	 */
	private void itemStateUpdate(byte i) {
		if (fallItem != null) {
			switch (fallItem[i][2]) {
				case 0:
					// Once all twelve height steps have been applied, the item switches to resting
					// and the counter resets so it can count lifetime.
					if (fallItem[i][7] < fallItemMoveAction.length) {	//向四周蹦出去
						fallItem[i][5] += fallItemMoveAction[fallItem[i][7]];
						fallItem[i][7]++;
					} else {
						fallItem[i][2] = 1;
						fallItem[i][7] = 0;
					}
					break;
				case 1:
					// The pickup test runs first, because a pickup frees the row and stops the
					// lifetime count.
					roleAndItemColl(i);
					if (fallItem[i][0] != 0 && fallItem[i][6] >= 0) {	//删除过程
						fallItem[i][7]++;
						if (fallItem[i][7] >= fallItem[i][6]) {
							fallItem[i][0] = 0;
						}
					}
					break;
				case 2:	//向目标位置移动过程
					// y only moves up and is clamped at the target, while x steps toward the
					// target from either side and is clamped so it never overshoots.
					fallItem[i][4] -= fallItem[i][16];
					if (fallItem[i][4] < fallItem[i][14]) {
						fallItem[i][4] = fallItem[i][14];
					}
					if (fallItem[i][3] < fallItem[i][13]) {
						fallItem[i][3] += fallItem[i][15];
						if (fallItem[i][3] > fallItem[i][13]) {
							fallItem[i][3] = fallItem[i][13];
						}
					} else if (fallItem[i][3] > fallItem[i][13]) {
						fallItem[i][3] -= fallItem[i][15];
						if (fallItem[i][3] < fallItem[i][13]) {
							fallItem[i][3] = fallItem[i][13];
						}
					}
					// Arriving at both target coordinates pays out the item, which also frees the
					// row.
					if (fallItem[i][3] == fallItem[i][13] && fallItem[i][4] == fallItem[i][14]) {
						getItemSetInfo((byte) fallItem[i][1], i);
					}

					break;
			}
			// Position or animation step changed this tick, so the bounds are recomputed.
			if (fallItem[i][0] != 0) {	//动画帧自动更换
				fallItem[i][8]++;
				if (fallItem[i][1] == 7) {
					fallItem[i][8] = fallItem[i][8] % longMoneyAction.length;
				} else {
					fallItem[i][8] = fallItem[i][8] % commonItemAction.length;
				}
				setBounds(i);
			}
		}
	}

	/**
	 * 设置碰撞边框值
	 */
	private void setBounds(byte i) {
		if (fallItem[i][0] != 0) {
			if (fallItem[i][1] == 7) {
				// The coin's box comes from rows [1][0..3] of its current frame, taken as offsets
				// from the item's position.
				fallItem[i][9] = fallItem[i][3] + longMoneyFrame[longMoneyAction[fallItem[i][8]]][1][0];
				fallItem[i][10] = longMoneyFrame[longMoneyAction[fallItem[i][8]]][1][1] + fallItem[i][4];
				fallItem[i][11] = fallItem[i][3] + longMoneyFrame[longMoneyAction[fallItem[i][8]]][1][2];
				fallItem[i][12] = longMoneyFrame[longMoneyAction[fallItem[i][8]]][1][3] + fallItem[i][4];
			} else {
				// For other kinds the box is centred on x with its bottom at y; for example a
				// 30x20 image at (100,200) gives 85,180,115,200.
				int width = itemImage[fallItem[i][1] * 2].getWidth();
				int height = itemImage[fallItem[i][1] * 2].getHeight();
				fallItem[i][9] = fallItem[i][3] - (width >> 1);
				fallItem[i][10] = fallItem[i][4] - height;
				fallItem[i][11] = fallItem[i][3] + (width >> 1);
				fallItem[i][12] = fallItem[i][4];
			}
		}
	}

	/**
	 * 角色与掉落物的碰撞
	 */
	private void roleAndItemColl(byte i) {
		if (isNoCanColl) {
			return;
		}
		if (fallItem != null && logic.role.player != null && logic.role.player.isDrawSprite && !logic.role.player.isDead) {
			// Pickup only happens while the player's order is 0 or 1.
			if (logic.role.player.order != 0 && logic.role.player.order != 1) {
				return;
			}
			int cz = 15;
			// Both tests must pass: the boxes overlap with each raised by its own height (player
			// z, item [5]), and the ground depths are close (player y ± player.cz against item y ±
			// 15).
			if (Util.crashAble(logic.role.player.cl, logic.role.player.ct - logic.role.player.z, logic.role.player.cr,
					logic.role.player.cb - logic.role.player.z, fallItem[i][9], fallItem[i][10] - fallItem[i][5],
					fallItem[i][11], fallItem[i][12] - fallItem[i][5])
					&& Util.crashAble(logic.role.player.y - logic.role.player.cz, logic.role.player.y
							+ logic.role.player.cz, fallItem[i][4] - cz, fallItem[i][4] + cz)) {	//物品
				if (fallItem[i][1] == 7) {	//龙币飞向屏幕中的固定位置
					fallItem[i][2] = 2;
					fallItem[i][7] = 0;
					// The coin flies to screen point (377, 23), converted to world coordinates
					// through the camera offsets.
					fallItem[i][13] = 34 / 2 + 360 + logic.canvas.c.CameraX - logic.canvas.c.CameraXInScreen;
					fallItem[i][14] = 36 / 2 + 5 + logic.canvas.c.CameraY - logic.canvas.c.CameraYInScreen;
					// Each step is a third of the distance plus 1, so the coin arrives in about
					// three ticks; for example 100 pixels gives steps of 34, 68, then 100 after
					// clamping.
					fallItem[i][15] = Math.abs((fallItem[i][3] - fallItem[i][13])) / 3 + 1;
					fallItem[i][16] = Math.abs((fallItem[i][4] - fallItem[i][14])) / 3 + 1;
				} else {
					getItemSetInfo((byte) fallItem[i][1], i);
				}
			}
		}
	}

	/**
	 * 捡到物品后的处理
	 */
	private void getItemSetInfo(byte type, byte i) {
		if (type != 4) {
			logic.canvas.setRollCueStrInfo((byte) 0, type, 1);
		}
		if (itemFunctionInfo[type].length >= 1 && itemFunctionInfo[type][0] > 0) {
			byte beiShu = 1;
			// The experience multiplier is 1, becomes 3 in mode 0 from mission 6 onward, and
			// triples again when smsOpenState[4] is non-zero, up to 9; for example kind 6 then
			// gives 27000.
			if (logic.currentGameMode == 0 && logic.currentMission >= 6) {
				beiShu = 3;
			}
			if (logic.smsOpenState[4] != 0) {
				beiShu *= 3;
			}
			logic.role.player.nonceExperience += itemFunctionInfo[type][0] * beiShu;
			logic.canvas.setRollCueStrInfo((byte) 1, type, itemFunctionInfo[type][0] * beiShu);
			//捡取经验的音效
			logic.soundManage.playerMusic((byte) 14);
		}
		if (itemFunctionInfo[type].length >= 2 && itemFunctionInfo[type][1] > 0) {
			// The added life is a percent of the maximum, capped at the maximum; for example max
			// 500 with kind 1 adds 150.
			logic.role.player.nonceLife += logic.role.player.life * itemFunctionInfo[type][1] / 100;
			if (logic.role.player.nonceLife > logic.role.player.life) {
				logic.role.player.nonceLife = logic.role.player.life;
			}
			logic.canvas.setRollCueStrInfo((byte) 2, type, logic.role.player.life * itemFunctionInfo[type][1] / 100);
			//捡取生命的音效
			logic.soundManage.playerMusic((byte) 13);
		}
		if (type == 7) {
			// Each coin adds exactly 1 to money, and in one tutorial step it sets isFirstGetMoney.
			logic.money++;
			if (logic.isTryOutMission && logic.isTeaching && logic.currentTeach == 0 && logic.currentTeachPiece == 6) {
				logic.isFirstGetMoney = true;
			}
			logic.soundManage.playerMusic((byte) 3);
		}
		// Every pickup frees the row for reuse.
		fallItem[i][0] = 0;
	}
}
