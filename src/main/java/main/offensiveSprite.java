package main;

import tool.Camera;
import tool.Sprite;
import tool.Util;

/**
 * A projectile or wave sprite that copies its graphics from a GameRole and moves either frame by
 * frame, until it leaves the camera, or along a parabola; it only acts and draws while running is
 * true.
 */
public class offensiveSprite extends Sprite implements GameData {
	protected GameRole role;
	private GameLogic logic;
	protected boolean running;
	/**
	 * frames to wait before the wave starts to act
	 */
	protected byte deayTime;

	/**
	 * Shares the role's graphics arrays rather than loading its own; logic must be set before
	 * setActionData, which reads logic.role.
	 */
	protected void initOffensive(GameRole roleData) {
		logic = roleData.logic;
		role = roleData;
		/* set name */
		name = role.name;
		/* set body name */
		bodyName = role.bodyName;
		/* set type */
		type = role.type;
		/* set beat roles */
		beatRole = new byte[0];
		/* set action data */
		setActionData();
		/* set modules */
		modules = role.modules;
		/* set frames */
		frames = role.frames;
		/* set image */
		image = role.image;
	}

	/* only create the wave data */
	protected void setActionData() {
		// Types other than 7, 8 and 10 fall back to key 0 and share the type 7 wave actions.
		byte key = 0;
		switch (type) {
		case 7:
			key = 0;
			break;
		case 8:
			key = 1;
			break;
		case 10:
			key = 2;
			break;
		}
		/* set action */
		action = logic.role.getWaveActions(key);
	}

	private byte runType;

	/**
	 * Starts the wave at the given position with no beat roles; runType picks the movement rule in
	 * movePanDuan (0 ends on leaving the camera view, 1 ends after one pass of the action, 2 is
	 * parabolic).
	 */
	protected void setOrderAttack(byte state, byte runType, int x, int y, int z, boolean _face) {
		this.isAttacking = true;
		this.seriesAttack = false;
		this.isAttacked = false;
		this.x = x;
		this.y = y;
		this.z = z;
		this.face = _face;
		/* it has no beat roles */
		this.beatRole = new byte[0];
		this.runType = runType;
		setAction(state);
	}

	private void setAction(byte _state) {
		currentFrame = 0;
		currentState = _state;
		/* action */
		framesIndex = action[Math.abs(currentState)][currentFrame][0];
		/* set A and C area */
		setCollidedArea();
	}

	private void actionUpdate() {
		if (!framePause) {
			/* action */
			if (currentFrame < action[currentState].length) {
				framesIndex = action[Math.abs(currentState)][currentFrame][0];
				/* set shift position */
				if (action[currentState][currentFrame].length >= 2) {
					if (face) {
						x += action[currentState][currentFrame][1];
					} else {
						x -= action[currentState][currentFrame][1];
					}
				}
				if (action[currentState][currentFrame].length >= 3) {
					// A positive z shift lowers the sprite, because z is height and drawing
					// subtracts it from y.
					z -= action[currentState][currentFrame][2];
				}
				/* frame update */
				currentFrame++;
				movePanDuan();
			} else {
				// A type 1 run ends after one full pass of its action, yet the frame still wraps
				// to 0 and updates once more, so the first frame is shown on that last tick.
				if (runType == 1) {
					clearWave();
				}
				/* return back the first frame */
				currentFrame = 0;
				/* action */
				actionUpdate();
			}
		}
	}

	/***********************************************************************************************************************************************************/
	/***************************************************************** parabolic为程序内部函数
	 * ******************************************************************/
	/***********************************************************************************************************************************************************/

	protected void setPaoWuXian(int S, int H, int F, int noteZZ, boolean runsFace) {
		// From here on the parabola moves the wave, so type 0 or 1 endings no longer apply.
		runType = 2;
		this.runFace = runsFace;
		noteX = x;
		noteY = y;
		noteZ = noteZZ;
		t = 0;
		f = F;
		attackSpace = S;
		attackH = H;
		// With f as the flight length in frames, a distance shorter than f would give a zero per
		// frame step under integer division, so it is treated as a straight up and down throw.
		if (attackSpace < f) {
			attackSpace = 0;
		}
	}

	private void movePanDuan() {
		if (runType == 0) {
			/* leaves the camera view: the wave ends */
			if (!Util.crashAble(cl, ct - z, cr, cb - z, logic.canvas.c.CameraX,
					logic.canvas.c.CameraY, logic.canvas.c.CameraX + logic.canvas.c.CameraW,
					logic.canvas.c.CameraY + logic.canvas.c.CameraH)) {
				clearWave();
			}
		} else {
			if (runType == 2) {
				if (z <= 0) {
					z = 0;
					clearWave();
				} else {
					t++;
					/* horizontal move */
					int Vx = t * (attackSpace / f);
					if (runFace) {
						if (face) {
							x = noteX + Vx;
						} else {
							x = noteX - Vx;
						}
					} else {
						if (face) {
							x = noteX - Vx;
						} else {
							x = noteX + Vx;
						}
					}
					/* vertical move */
					int tn = f >> 1;
					/* no horizontal distance: thrown straight up and falling down */
					if (attackSpace == 0) {
						if (t < tn) {
							// Rises to noteZ + H at t == tn: with H 40 and tn 10, t 5 gives
							// 40*5*2/10 - 40*25/100 = 30.
							z = noteZ + (2 * attackH * t / tn) - (attackH * t * t / (tn * tn));
						} else if (t > tn) {
							int tempT = t - tn;
							// Falls back from the peak mirroring the rise; at t == tn z keeps its
							// last value.
							z = noteZ + attackH - ((2 * attackH * tempT / tn) + (attackH * tempT * tempT / (tn * tn)));
						}// otherwise no change
					} else {
						// Height as a parabola over distance, 0 at both ends and H at the middle:
						// Vx 50 of S 100, H 40 gives 80 - 40 = 40.
						z = noteZ + (4 * attackH * Vx / attackSpace)
								- (4 * attackH * Vx * Vx / (attackSpace * attackSpace));
					}
					if (z <= 0) {
						z = 0;
					}
				}
			}
		}
	}

	/* updates the wave while it is running */
	protected void actorUpDate() {
		// While waiting, the wave neither moves nor collides; it becomes visible on the tick the
		// delay reaches zero.
		if (running) {
			if (deayTime <= 0) {
				/* action update */
				actionUpdate();
				/* set A and C area */
				setCollidedArea();
			} else {
				deayTime--;
				if (deayTime <= 0) {
					deayTime = 0;
					isDrawSprite = true;
				}
			}
		}
	}

	/**
	 * Rebuilds attack and body areas from the current frame; az and cz are their depths, 10 unless
	 * the type and attackType give another attack depth.
	 */
	private void setCollidedArea() {
		setA();
		setC();
		az = 10;
		cz = 10;
		if (type == 7) {
			if (attackType == 0) {
				az = 8;
			} else if (attackType == 2) {
				az = 15;
			}
		} else if (type == 8) {
			if (attackType == 0) {
				az = 8;
			} else if (attackType == 2) {
				az = 15;
			}
		} else if (type == 10) {
			az = 15;
		}
		/* a hidden wave has no A and C area */
		if (!isDrawSprite) {
			aAble = false;
			cAble = false;
		}
	}

	protected void clearWave() {
		isDrawSprite = false;
		this.running = false;
	}

	protected void drawActor(Camera c) {
		if (isDrawSprite) {
			/* draw modules */
			draw(c);
		}
	}
}
