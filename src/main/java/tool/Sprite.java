package tool;

import javax.microedition.lcdui.Image;

import main.GameData;

/**
 * Base drawable with position, graphics data and attack and body areas computed from the current
 * frame.
 */
public class Sprite implements GameData {
	/**
	 * name : the name of the character <p>
	 * type : the character's type <p>
	 * x,y : position <p>
	 * z : height above the ground <p>
	 * image,modules,frames : graphics data of the role <p>
	 * framesIndex : current frame index <p>
	 * al,ar,at,ab : attack area <p>
	 * cl,cr,ct,cb : collide (body) area <p>
	 * aAble,cAble : whether the area is valid
	 */
	public byte name;
	public byte type;
	public int x, y, z;

	public Image[] image; // role
	public short[][] modules; // role
	public short[][][] frames; // role
	public int framesIndex;

	public boolean isPlayerFallMoto;

	public int v_x, v_y;
	public int currentFrame;
	public byte currentState;
	public byte[][][] action;
	public boolean face; // true :right ; false : left
	/**
	 * framePause : only control the frame update , and it has no other change
	 */
	public boolean framePause;
	public boolean aAble;
	public boolean cAble;
	public int ct, cl, cb, cr;
	public int at, al, ab, ar;
	/**
	 * take some players or enemy as the atk sprite <p>
	 * used for judge who will be damaged
	 */
	public byte[] beatRole;
	public boolean seriesAttack;
	public boolean isAttacking;
	public boolean isAttacked;
	public boolean isDrawSprite;
	public byte attackType, beatType, skillType;
	public int az, cz, initZ;
	public byte bodyName;
	public byte order, oldOrder;
	/* parabolic movement data */
	public int attackSpace, attackH;
	public int f, t;
	public int noteFrame;
	public int noteX, noteY, noteZ;
	public boolean runFace;


	public void setSprite(Image image[], short modules[][], short frames[][][]) {
		this.image = image;
		this.modules = modules;
		this.frames = frames;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setImage(Image[] image) {
		this.image = image;
	}

	public void setModules(short[][] modules) {
		this.modules = modules;
	}

	public void setFrames(short[][][] frames) {
		this.frames = frames;
	}

	public void drawModule(Camera c, int i, int trans, int X, int xd, int Y,
			boolean face) {
		int imageIndex;
		int sx, sy, swidth, sheight;
		// A module row of 5 values names its image first; shorter rows always use image 0.
		if (modules[i].length == 5) {
			imageIndex = modules[i][0];
			sx = modules[i][1];
			sy = modules[i][2];
			swidth = modules[i][3];
			sheight = modules[i][4];
		} else {
			imageIndex = 0;
			sx = modules[i][0];
			sy = modules[i][1];
			swidth = modules[i][2];
			sheight = modules[i][3];
		}
		// While isPlayerFallMoto is set, modules from images 0 and 1 are skipped.
		if (isPlayerFallMoto) {
			if (imageIndex == 0 || imageIndex == 1) {
				imageIndex = -1;
			}
		}
		if (imageIndex >= 0) {
			if (face) {
				if (c.drawAble(X + xd, Y, swidth, sheight, trans)) {
					c.tg.drawRegion(image[imageIndex], sx, sy, swidth, sheight,
							trans, c.getX(X + xd), c.getY(Y));
				}
			} else {
				// mirror the transform when facing the other way
				if (trans < 4) {
					if (c.drawAble(X - xd, Y, swidth, sheight, trans ^ 2)) {
						c.tg.drawRegion(image[imageIndex], sx, sy, swidth,
								sheight, trans ^ 2,
								c.getX(X - xd), c.getY(Y));
					}
				} else {
					if (c.drawAble(X - xd, Y, swidth, sheight, trans ^ 1)) {
						c.tg.drawRegion(image[imageIndex], sx, sy, swidth,
								sheight, trans ^ 1,
								c.getX(X - xd), c.getY(Y));
					}
				}
			}
		}
	}

	public void draw(Camera c) {
		// Rows 0 and 1 of a frame hold the attack and body boxes; modules start at row 2.
		for (int i = 2; i < frames[framesIndex].length; i++) {
			drawModule(c, frames[framesIndex][i][0], frames[framesIndex][i][1],
					x, frames[framesIndex][i][2], y + frames[framesIndex][i][3]
							- z, face);
		}
	}

	public void setA() {
		// A frames index of -1 becomes 1 here; other negative values leave the area disabled.
		if (framesIndex >= -1) {
			framesIndex = Math.abs(framesIndex);
			if (frames[framesIndex][0][0] == 0 && frames[framesIndex][0][1] == 0
					&& frames[framesIndex][0][2] == 0
					&& frames[framesIndex][0][3] == 0) {
				aAble = false;
			} else {
				if (face) {
					al = x + frames[framesIndex][0][0];
					ar = x + frames[framesIndex][0][2];
				} else {
					// Facing left mirrors the box around x, so left and right edges swap.
					al = x - frames[framesIndex][0][2];
					ar = x - frames[framesIndex][0][0];
				}
				at = frames[framesIndex][0][1] + y;
				ab = frames[framesIndex][0][3] + y;
				aAble = true;
			}
		} else {
			aAble = false;
		}
		if (!aAble) {
			al = 0;
			ar = 0;
			ab = 0;
			at = 0;
		}
	}

	public void drawA(Camera c) {
		c.tg.g.setColor(0xFF0000);
		c.tg.g.drawRect(c.getX(al), c.getY(at - z),
				ar - al, ab - at);
	}

	public void setC() {
		if (framesIndex >= -1) {
			framesIndex = Math.abs(framesIndex);
			if (frames[framesIndex][1][0] == 0 && frames[framesIndex][1][1] == 0
					&& frames[framesIndex][1][2] == 0
					&& frames[framesIndex][1][3] == 0) {
				cAble = false;
			} else {
				if (face) {
					cl = x + frames[framesIndex][1][0];
					cr = x + frames[framesIndex][1][2];
				} else {
					cl = x - frames[framesIndex][1][2];
					cr = x - frames[framesIndex][1][0];
				}
				ct = frames[framesIndex][1][1] + y;
				cb = frames[framesIndex][1][3] + y;
				cAble = true;
			}
		} else {
			cAble = false;
		}
	}

	public void drawC(Camera c) {
		// draw body area

		c.tg.g.setColor(0x00FF00);
		c.tg.g.drawRect(c.getX(cl), c.getY(ct - z),
				cr - cl, cb - ct);
	}

	public void drawPosition(Camera c) {
		c.tg.g.setColor(0xFFFFFF);
		c.tg.g.drawLine(c.CameraXInScreen, y - c.CameraY - z, c.CameraW, y
				- c.CameraY - z);
		c.tg.g
				.drawLine(x - c.CameraX, c.CameraYInScreen, x - c.CameraX,
						c.CameraH);
	}
}
