package main;

import java.lang.reflect.Array;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import tool.TGraphics;
import tool.Util;

public class GameCanvas extends Canvas implements Runnable, GameData{
	private short[][][] doubleDamageFrames;
	
	private int[][] leaveUpEffect;
	
	protected Image saleMotoRoomPaoPaoA;
	
	GameLogic logic;

	//本游戏图形运算封装类
	TGraphics tg = new TGraphics();
	
	protected byte[][][] playerAction;
	protected short[][][] playerFrames;
	protected Image[] playerImages;
	protected short[][] playerModules;
	protected byte[][][][] playerMotoAction;
	protected short[][][][] playerMotoFrames;
	protected Image[] playerMotoImages;
	protected short[][][] playerMotoModules;
	protected byte[][] playerMotoTypeInfo;
	
	protected byte[][][] playerMotoTypeImage;
	private byte[] suduxianActionL;
	private byte[] leaveUpActions;
	private final byte[] doubleDamageWidth;
	private final byte[][] doubleDamageFrame;
	private byte[] allBossLifeHeadName;
	protected final int[][] fightKeyTouchArea;
	/**
	 * 释放玩家素材
	 */
	protected void cleanPlayerImage() {
		if (playerImages != null) {
			for (byte i = 0; i < playerImages.length; i++) {
				playerImages[i] = null;
			}
			playerImages = null;
			playerAction = null;
			playerModules = null;
			playerFrames = null;
			Util.gameGC();
		}
		// The moto and jiQi resources are released even when playerImages is already null, because
		// they have their own null checks.
		cleanPlayerMotoImage();
		cleanJiQiImage();
	}

	private short[][] jiQiModules;
	private short[][][] jiQiFrames;
	private Image[] jiQiImages;
	private Image[] skillNameImages; 
	/**
	 * jiQi and skill-name images are loaded separately, so either group can be missing and is
	 * filled in on its own.
	 */
	private void createJiQiImage() {
		if (jiQiImages == null) {
			jiQiModules = Util.getPlanarArray(10, 5, "/jiQi/0.mou");
			jiQiFrames = Util.getThreeDimensionalArray(10, 4, "/jiQi/0.fl",
					"/jiQi/0.frm");
			jiQiImages = Util.createImages("/jiQi", 7);
		}
		if (skillNameImages == null) {
			skillNameImages = Util.createImages("/skillName", 2);
		}
	}

	private void cleanJiQiImage() {
		if (jiQiImages != null) {
			jiQiModules = null;
			jiQiFrames = null;
			if (jiQiImages != null) {
				for (byte i = 0; i < jiQiImages.length; i++) {
					jiQiImages[i] = null;
				}
				jiQiImages = null;
			}
			Util.gameGC();
		}
		if (skillNameImages != null) {
			for (byte i = 0; i < skillNameImages.length; i++) {
				skillNameImages[i] = null;
			}
			skillNameImages = null;
			Util.gameGC();
		}
	}

	protected void drawJiQiAction(int x, int y, int frameIndex) {
		drawArraryFrame(jiQiImages, jiQiModules, jiQiFrames, x, y, frameIndex,
				true, true, false);
	}

	/**
	 * 获取摩托车素材动作信息
	 * 
	 * @param motoName
	 *            类型ID
	 */
	protected byte[][][] getPlayerMotoAction(byte motoName) {
		// playerMotoTypeImage[motoName][0][0] picks the shared action, module and frame set for
		// this moto type. Several types can map to one set.
		return playerMotoAction[playerMotoTypeImage[motoName][0][0]];
	}

	/**
	 * 获取摩托车模块信息
	 * 
	 * @param motoName
	 *            类型ID
	 */
	protected short[][] getPlayerMotoModules(byte motoName) {
		return playerMotoModules[playerMotoTypeImage[motoName][0][0]];
	}

	/**
	 * 获取摩托车帧信息
	 * 
	 * @param motoName
	 *            类型ID
	 */
	protected short[][][] getPlayerMotoFrames(byte motoName) {
		return playerMotoFrames[playerMotoTypeImage[motoName][0][0]];
	}

	/**
	 * 获取摩托车素材信息
	 * 
	 * @param motoName
	 *            类型ID
	 */
	protected Image[] getPlayerMotoImages(byte motoName) {
		// Row [1] lists indices into the shared playerMotoImages, so the returned array is a
		// per-type selection of images, not newly loaded ones.
		Image[] tempImage = new Image[playerMotoTypeImage[motoName][1].length];
		for (byte i = 0; i < tempImage.length; i++) {
			tempImage[i] = playerMotoImages[playerMotoTypeImage[motoName][1][i]];
		}
		return tempImage;
	}

	/**
	 * 创建玩家摩托车素材
	 */
	protected void createPlayerMotoImage() {
		if (playerMotoImages == null) {
			// The per-type arrays are sized from playerMotoTypeInfo. Row i gives module count [0]
			// and frame count [1] for files named i under playerMotoInfo.
			playerMotoAction = new byte[playerMotoTypeInfo.length][][][];
			playerMotoModules = new short[playerMotoAction.length][][];
			playerMotoFrames = new short[playerMotoAction.length][][][];

			for (byte i = 0; i < playerMotoAction.length; i++) {
				playerMotoAction[i] = logic.role.getPlayerMotoActions(i);
			}
			for (byte i = 0; i < playerMotoModules.length; i++) {
				playerMotoModules[i] = Util.getPlanarArray(
						playerMotoTypeInfo[i][0], 5,
						"/actors/playerMotoInfo/" + i + ".mou");
			}
			for (byte i = 0; i < playerMotoFrames.length; i++) {
				playerMotoFrames[i] = Util.getThreeDimensionalArray(
						playerMotoTypeInfo[i][1], 4,
						"/actors/playerMotoInfo/" + i + ".fl",
						"/actors/playerMotoInfo/" + i + ".frm");
			}
			playerMotoImages = Util.createImages("/actors/playerMoto", 8);
		}
	}

	/**
	 * 清除玩家摩托车素材
	 */
	protected void cleanPlayerMotoImage() {
		if (playerMotoImages != null) {
			for (byte i = 0; i < playerMotoImages.length; i++) {
				playerMotoImages[i] = null;
			}
			playerMotoImages = null;
			playerMotoAction = null;
			playerMotoModules = null;
			playerMotoFrames = null;
			Util.gameGC();
		}
	}

	private byte[] suduxianAction;
	private byte suduxianLoop;
	private short[][] suduxianModules;//加速线模块信息
	private short[][][] suduxianFrames;
	private Image[] suduxianImages;

	/**
	 * 加速线动作刷新
	 */
	protected void suduxianUpdate() {
		// The index cycles from 0 to suduxianAction.length-1 and wraps back to 0. suduxianActionL
		// is indexed with the same value, so it must be at least that long.
		if (suduxianLoop < suduxianAction.length - 1) {
			suduxianLoop++;
		} else {
			suduxianLoop = 0;
		}
	}

	/**
	 * 创建加速线素材
	 */
	private void createSuduxianImage() {
		if (suduxianModules == null) {
			suduxianModules = Util.getPlanarArray(2, 5, "/suduxian/0.mou");
		}
		if (suduxianFrames == null) {
			suduxianFrames = Util.getThreeDimensionalArray(4, 4, "/suduxian/0.fl", "/suduxian/0.frm");
		}
		if (suduxianImages == null) {
			suduxianImages = Util.createImages("/suduxian", 1);
		}
	}

	/**
	 * 清除加速线素材
	 */
	private void cleanSuduxianImage() {
		suduxianModules = null;
		suduxianFrames = null;
		if (suduxianImages != null) {
			for (byte i = 0; i < suduxianImages.length; i++) {
				suduxianImages[i] = null;
			}
			suduxianImages = null;
			Util.gameGC();
		}
	}

	protected void drawSuduxianAction() {
		if (suduxianLoop >= 0 && suduxianLoop < suduxianAction.length) {
			drawArraryFrame(suduxianImages, suduxianModules, suduxianFrames,
					280, 160, suduxianActionL[suduxianLoop], true, true, true);
			drawArraryFrame(suduxianImages, suduxianModules, suduxianFrames,
					280, 160, suduxianAction[suduxianLoop], true, true, true);
		}
	}

	private Image[] leaveUpImage;
	private short[][] leaveUpModules;
	private short[][][] leaveUpFrames;

	// 升级效果
	private void createLeaveUpImage() {
		if (leaveUpImage == null) {
			leaveUpModules = Util.getPlanarArray(8, 5, "/leavelUp/0.mou");
			leaveUpFrames = Util.getThreeDimensionalArray(8, 4,
					"/leavelUp/0.fl", "/leavelUp/0.frm");
			leaveUpImage = Util.createImages("/leavelUp", 1);
		}
		initLeaveUpEffectInfo();
	}

	private void cleanLeavelUpImage() {
		if (leaveUpImage != null) {
			leaveUpModules = null;
			leaveUpFrames = null;
			for (byte i = 0; i < leaveUpImage.length; i++) {
				leaveUpImage[i] = null;
			}
			leaveUpImage = null;
			Util.gameGC();
		}
	}

	// 升级特效{活动/X/Y/Action}
	private void initLeaveUpEffectInfo() {
		// This builds a pool of 20 effect slots, each laid out as {active, x, y, frame}. It is
		// created again on every createLeaveUpImage, which clears any running effects.
		int[] dimensions = { 20, 4 };
		leaveUpEffect = (int[][])Array.newInstance(int.class, dimensions);
	}

	protected void setLeaveUpEffect(int x, int y) {
		if (leaveUpEffect == null) {
			initLeaveUpEffectInfo();
		}
		// The first free slot is taken. When all 20 are busy, the request is dropped without any
		// effect being shown.
		for (byte i = 0; i < leaveUpEffect.length; i++) {
			if (leaveUpEffect[i][0] > 0) {
				continue;
			}
			leaveUpEffect[i][0] = 1;
			leaveUpEffect[i][1] = x;
			leaveUpEffect[i][2] = y;
			leaveUpEffect[i][3] = 0;
			break;
		}
	}

	protected void leaveUpEffectUpdate() {
		if (leaveUpEffect != null) {
			if (logic.role.player != null && logic.role.player.nonceLife > 0
					&& logic.role.player.nonceExperience >= logic.role.player.experience) {
				// Level is capped at 99. At the cap, experience is pinned to the threshold, so
				// this branch runs on every update but never levels up or spawns an effect.
				if (logic.role.player.leavel >= 99) {
					logic.role.player.leavel = 99;
					logic.role.player.nonceExperience = logic.role.player.experience;
				} else {
					logic.role.player.leavel++;
					// Surplus experience carries over to the new level. Only one level is gained
					// per update even if the surplus covers several, and the rest follow on later
					// updates.
					logic.role.player.nonceExperience -= logic.role.player.experience;
					logic.role.player.experience = logic.getPlayerCommonExperience(logic.role.player.leavel);
					logic.role.player.life = logic.getPlayerLife(logic.role.player);
					logic.role.player.nonceLife = logic.role.player.life;
					logic.role.player.dander = logic.getPlayerDander(logic.role.player);
					logic.role.player.attack = logic.getPlayerCommonAttack(logic.role.player.leavel);
					logic.role.player.defend = logic
							.getPlayerCommonDefend(logic.role.player.leavel);
					logic.role.player.doubleAttack = logic.getPlayerCommonDoubleAttack(logic.role.player.leavel);
					// The blood bar length is nonceLife/life scaled by bloodInfo[0]. Because
					// nonceLife was just set to life, this equals bloodInfo[0].
					logic.role.player.bloodLife = logic.role.player.nonceLife
							* logic.canvas.bloodInfo[0]
							/ logic.role.player.life;
					setLeaveUpEffect(logic.role.player.x, logic.role.player.y);
				}
				// The level is written back to the slot for the current game mode: mode 0 uses
				// playerLeavel, any other mode uses playerLeavel2.
				if (logic.currentGameMode == 0) {
					logic.playerLeavel = logic.role.player.leavel;
				} else {
					logic.playerLeavel2 = logic.role.player.leavel;
				}
			}
			// Each live slot advances one action frame per update and is freed once it passes the
			// end of leaveUpActions.
			for (byte i = 0; i < leaveUpEffect.length; i++) {
				if (leaveUpEffect[i][0] > 0) {
					leaveUpEffect[i][3]++;
					if (leaveUpEffect[i][3] >= leaveUpActions.length) {
						leaveUpEffect[i][0] = 0;
					}
				}
			}
		}
	}

	protected void drawLeaveUpEffect() {
		if (leaveUpEffect != null)
			for (byte i = 0; i < leaveUpEffect.length; i++) {
				// The frame range check keeps leaveUpActions from being indexed past its end if a
				// slot is drawn before the next update frees it.
				if (leaveUpEffect[i][0] > 0 && leaveUpEffect[i][3] >= 0
						&& leaveUpEffect[i][3] < leaveUpActions.length) {
					logic.canvas.drawArraryFrame(leaveUpImage,
							leaveUpModules, leaveUpFrames,
							leaveUpEffect[i][1], leaveUpEffect[i][2],
							leaveUpActions[leaveUpEffect[i][3]], true, true,
							false);
				}
			}
	}

	protected Image[] effectImages;

	protected short[][] effectModules;
	protected short[][][] effectFrames;

	protected void createEffectImage() {
		if (effectImages == null) {
			effectModules = Util.getPlanarArray(15, 5, "/effect/0.mou");
			effectFrames = Util.getThreeDimensionalArray(12, 4,
					"/effect/0.fl", "/effect/0.frm");
			effectImages = Util.createImages("/effect", 6);
		}
		createSootImage();
		createLeaveUpImage();
		createDamageImage();
		createHitImage();
	}

	protected void cleanEffectImage() {
		if (effectImages != null) {
			effectModules = null;
			effectFrames = null;
			for (byte i = 0; i < effectImages.length; i++) {
				effectImages[i] = null;
			}
			effectImages = null;
			Util.gameGC();
		}
		cleanSootImage();
		cleanLeavelUpImage();
		cleanDamageImage();
		cleanHitImage();
	}

	/** 碎屑 */
	protected Image[] sootImages;

	protected void createSootImage() {
		if (sootImages == null) {
			sootImages = Util.createImages("/soot", 2);
		}
	}

	private void cleanSootImage() {
		if (sootImages != null) {
			for (byte i = 0; i < sootImages.length; i++) {
				sootImages[i] = null;
			}
			sootImages = null;
			Util.gameGC();
		}
	}

	/** 伤害 */
	private Image[] damageImage;
	private Image[] doubleDamage;
	private short[][] doubleDamageModules;

	private void createDamageImage() {
		if (damageImage == null) {
			damageImage = Util.createImages("/damage/damageNum", 2);
		}
		// 双倍伤害
		if (doubleDamage == null) {
			doubleDamageModules = Util.getPlanarArray(4, 5, "/damage/double/0.mou");
			doubleDamageFrames = Util.getThreeDimensionalArray(6, 4, "/damage/double/0.fl", "/damage/double/0.frm");
			doubleDamage = Util.createImages("/damage/double", 4);
		}
	}

	private void cleanDamageImage() {
		if (damageImage != null) {
			for (byte i = 0; i < damageImage.length; i++) {
				damageImage[i] = null;
			}
			damageImage = null;
			Util.gameGC();
		}
		if (doubleDamage != null) {
			for (byte i = 0; i < this.doubleDamage.length; i++) {
				this.doubleDamage[i] = null;
			}
			this.doubleDamage = null;
			doubleDamageModules = null;
			doubleDamageFrames = null;
			Util.gameGC();
		}
	}

	private int paintDamageX;

	protected void drawDoubleDamage(byte type, int num, int x, int y) {
		String nums = String.valueOf(num);
		int length = nums.length();
		// The double-damage banner stretches only for values of three or more digits. With n
		// digits, n-2 middle pieces are drawn, so 1234 gives 2 pieces and 99 gives none.
		if (length >= 3) {
			length = length - 2;
		} else {
			length = 0;
		}
		// This centres the middle pieces on x. The left cap is drawn at paintDamageX and the right
		// cap one piece past the last middle piece.
		paintDamageX = x - (doubleDamageWidth[type] * length) / 2;
		for (byte i = 0; i < length; i++) {
			drawArraryFrame(this.doubleDamage, doubleDamageModules,
					doubleDamageFrames, paintDamageX + doubleDamageWidth[type]
							* i, y, doubleDamageFrame[type][1], true, true,
					true);
		}
		drawArraryFrame(this.doubleDamage, doubleDamageModules,
				doubleDamageFrames, paintDamageX, y,
				doubleDamageFrame[type][0], true, true, true);
		drawArraryFrame(this.doubleDamage, doubleDamageModules,
				doubleDamageFrames, paintDamageX + doubleDamageWidth[type]
						* length, y, doubleDamageFrame[type][2], true, true,
				true);
	}

	protected void drawDamageNums(byte type, int num, int x, int y,
			boolean isHave) {
		// The sheet width is split into 11 cells. For example, a 110 px wide sheet gives 10 px per
		// glyph.
		int wordWidth = damageImage[type].getWidth() / 11;
		int wordHeight = damageImage[type].getHeight();
		int jianGe = 1;

		String nums = String.valueOf(num);
		// This centres the row on x: n glyphs plus n-1 one-pixel gaps. For num=25 with 10 px
		// glyphs, the row is 21 px wide and starts at x-10.
		int tempX = x - (nums.length() * wordWidth + (nums.length() - 1)
				* jianGe)
				/ 2;
		int tempY = y - wordHeight / 2;

		if (isHave) {
			// With the prefix glyph the row holds length+1 glyphs and length gaps. For num=25,
			// width 10 and gap 1, the row is 3*10+2 = 32 px wide and starts at x-16.
			tempX = x - ((nums.length() + 1) * wordWidth + nums.length()
					* jianGe)
					/ 2;
			drawDamageOneNum(10, type, tempX, tempY, wordWidth, wordHeight);
			tempX += wordWidth + jianGe;
		}

		for (byte i = 0; i < nums.length(); i++) {
			// Each character is parsed back to its digit. A negative num would put '-' here and
			// make Integer.valueOf throw.
			drawDamageOneNum(
					Integer.valueOf(String.valueOf(nums.charAt(i)))
							.intValue(),
					type, tempX + (wordWidth + jianGe) * i, tempY, wordWidth,
					wordHeight);
		}
	}

	private void drawDamageOneNum(int num, byte type, int x, int y, int width,
			int height) {
		logic.canvas.tg.g.setClip(x, y, width, height);
		// The damage sheet is a strip of 11 equal cells: digits 0 to 9, then cell 10, which
		// drawDamageNums uses as a prefix. Shifting the image left by num widths puts cell num
		// under the clip.
		logic.canvas.tg.g.drawImage(damageImage[type], x - num * width,
				y, 20);
		// The clip is reset to the full 560x320 canvas rather than to its earlier value, so a clip
		// a caller set before this call is lost.
		logic.canvas.tg.g.setClip(0, 0, 560, 320);
	}

	/** Hit */
	private Image[] hitImage;

	private void createHitImage() {
		if (hitImage == null) {
			hitImage = Util.createImages("/hit", 4);
		}
	}

	private void cleanHitImage() {
		if (hitImage != null) {
			for (byte i = 0; i < hitImage.length; i++) {
				hitImage[i] = null;
			}
			hitImage = null;
			Util.gameGC();
		}
	}

	protected void drawHitNums(byte imgID, int num) {

		// The hit digit sheet has 10 equal cells, 0 to 9. Its label image sits two slots later, at
		// imgID+2, so imgID must be 0 or 1 for the 4 loaded images.
		int wordWidth = hitImage[imgID].getWidth() / 10;
		int wordHeight = hitImage[imgID].getHeight();
		int jianGe = 1;

		String nums = String.valueOf(num);
		int hitWidth = hitImage[imgID + 2].getWidth();
		tg.g.drawImage(hitImage[imgID + 2], 515, 90, 3);
		// The digits end 2 px left of the label's left edge. The label is drawn centred at 515
		// (anchor 3), so its left edge is at 515 - hitWidth/2.
		int tempX = 515 - (nums.length() * wordWidth + (nums.length() - 1)
				* jianGe)
				- hitWidth / 2 - 2;
		int tempY = 90 - wordHeight / 2;

		for (byte i = 0; i < nums.length(); i++) {
			drawHitOneNum(
					Integer.valueOf(String.valueOf(nums.charAt(i)))
							.intValue(), imgID, tempX + (wordWidth + jianGe)
							* i, tempY, wordWidth, wordHeight);
		}
	}

	private void drawHitOneNum(int num, byte imgID, int x, int y, int width,
			int height) {
		// This is the same clip-and-shift technique as drawDamageOneNum, with the clip again reset
		// to the full screen.
		logic.canvas.tg.g.setClip(x, y, width, height);
		logic.canvas.tg.g.drawImage(hitImage[imgID], x - num * width, y,
				20);
		logic.canvas.tg.g.setClip(0, 0, 560, 320);
	}

	/** 商店中使用 */
	protected Image[] saleMotoRoomMoneyImage;
	protected Image[] saleMotoRoomPaoPao;

	protected void createSaleMotoRoomImage() {
		if (logic.isSaleMotoRoom()) {
			if (saleMotoRoomMoneyImage == null) {
				saleMotoRoomMoneyImage = Util.createImages("/saleMotoRoom/money", 3);
			}
			if (saleMotoRoomPaoPao == null) {
				saleMotoRoomPaoPao = Util.createImages("/saleMotoRoom/paopao/1", 4);
			}
			if (saleMotoRoomPaoPaoA == null) {
				saleMotoRoomPaoPaoA = Util.createImage("/saleMotoRoom/paopao/0.png");
			}
		}
	}

	/**
	 * Unlike the other release methods, this one collects garbage even when nothing was held.
	 */
	protected void cleanSaleMotoRoomImage() {
		if (saleMotoRoomMoneyImage != null) {
			for (byte i = 0; i < saleMotoRoomMoneyImage.length; i++) {
				saleMotoRoomMoneyImage[i] = null;
			}
			saleMotoRoomMoneyImage = null;
		}
		if (saleMotoRoomPaoPao != null) {
			for (byte i = 0; i < saleMotoRoomPaoPao.length; i++) {
				saleMotoRoomPaoPao[i] = null;
			}
			saleMotoRoomPaoPao = null;
		}
		saleMotoRoomPaoPaoA = null;

		Util.gameGC();
	}

	private Image[] fightInterFaceBackImage;
	private Image[] bossLifeHeadImage;

	/**
	 * 获取bossID在数组中的下标，找不到时返回-1
	 */
	private byte getBossLifeHeadId(byte name) {
		for (byte i = 0; i < allBossLifeHeadName.length; i++) {
			if (allBossLifeHeadName[i] == name) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Resources are loaded in phases (0, 1, 2), probably so one call does not load everything at
	 * once. Any other value loads nothing.
	 */
	protected void createFightInterface(byte phase) {
		switch (phase) {
		case 0:
			if (fightInterFaceBackImage == null) {
				fightInterFaceBackImage = Util.createImages("/fightInterface/back", 3);
			}
			if (bossLifeHeadImage == null) {
				bossLifeHeadImage = Util.createImages("/fightInterface/bossLifeHead", allBossLifeHeadName.length);
			}
			break;
		case 1:
			createSuduxianImage();
			createFightWinResultImage();
			break;
		case 2:
			createFightKeyImage();
			createFightTeachImage();
			break;
		default:
			break;
		}
	}

	protected void cleanFightInterface() {
		if (fightInterFaceBackImage != null) {
			for (byte i = 0; i < fightInterFaceBackImage.length; i++) {
				fightInterFaceBackImage[i] = null;
			}
			fightInterFaceBackImage = null;
			Util.gameGC();
		}
		if (bossLifeHeadImage != null) {
			for (byte i = 0; i < bossLifeHeadImage.length; i++) {
				bossLifeHeadImage[i] = null;
			}
			bossLifeHeadImage = null;
			Util.gameGC();
		}
		cleanFightKeyImage();
		cleanSuduxianImage();
		cleanFightWinResultImage();
		cleanFightTeachImage();
	}

	// 按键
	private Image[][] fightKeyTouchImage;
	private Image fightKeyTouchLockImage;
	private Image[] fightTeachImage;

	private void createFightKeyImage() {
		if (fightKeyTouchImage == null) {
			fightKeyTouchImage = new Image[6][];
			for (byte i = 0; i < fightKeyTouchImage.length; i++) {
				// Column 4 of each fightKeyTouchArea row gives how many images key i has. There
				// are 6 keys.
				fightKeyTouchImage[i] = Util.createImages("/fightInterface/key/" + i, fightKeyTouchArea[i][4]);
			}
		}
		if (fightKeyTouchLockImage == null) {
			fightKeyTouchLockImage = Util.createImage("/fightInterface/key/lock.png");
		}
	}

	private void cleanFightKeyImage() {
		fightKeyTouchLockImage = null;
		if (fightKeyTouchImage != null) {
			for (byte i = 0; i < fightKeyTouchImage.length; i++) {
				if (fightKeyTouchImage[i] != null) {
					for (byte j = 0; j < fightKeyTouchImage[i].length; j++) {
						fightKeyTouchImage[i][j] = null;
					}
					fightKeyTouchImage[i] = null;
				}
			}
			fightKeyTouchImage = null;
			Util.gameGC();
		}
	}

	private void createFightTeachImage() {
		if (fightTeachImage == null) {
			fightTeachImage = Util.createImages("/fightInterface/teach", 5);
		}
	}

	private void cleanFightTeachImage() {
		if (fightTeachImage != null) {
			for (byte i = 0; i < fightTeachImage.length; i++) {
				fightTeachImage[i] = null;
			}
			fightTeachImage = null;
			Util.gameGC();
		}
	}

}
