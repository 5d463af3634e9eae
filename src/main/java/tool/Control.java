/*
 * Collects key and pointer events into pending static state, and GetKey copies that state once per
 * frame into the Cur fields that the query methods read. GetKey clears the pending down and up
 * edges after copying, so a press shows as down for only one frame, while held bits persist until
 * release. A touch moves from START to PRESSED (through delayTimeUpdate or pointerReleased) and
 * then to PRESSING in the next GetKey. Drags of more than 20 pixels are turned into direction key
 * bits. Events must arrive before GetKey, and queries must come after it, within the same frame.
 */
package tool;

import main.GameData;

public class Control implements Keys {
	public Control() {
	}

	/**
	 * KeyState holds the bits of keys currently held, and KeyDownState and KeyUpState collect
	 * press and release edges since the last GetKey.
	 */
	private static int KeyState = 0;
	private static int KeyDownState = 0;
	private static int KeyUpState = 0;

	/**
	 * Snapshot taken by GetKey; IsKeyDown, IsKeyUp and IsKeyHold read only these.
	 */
	private static int CurKeyState = 0;
	private static int CurKeyDownState = 0;
	private static int CurKeyUpState = 0;

	private static byte CurPointDownState = 0;
	private static int CurPointX = 0;
	private static int CurPointY = 0;

	/**
	 * While false, every key event wipes pending key state instead of recording it.
	 */
	public static boolean KeyEnable = true;

	/**
	 * maps a device key code to the key bit flags
	 */
	public static final int GetKeyValue(int keyCode) {
		// Unmatched codes give 0, so OR-ing them changes nothing; every other result is a single
		// bit, and several codes can share one bit.
		int Key = 0;
		switch (keyCode) {
		case -22:
		case -7:
		case 22:
			Key = 131072;
			break;
		case -21:
		case -6:
		case 21:
			Key = 65536;
			break;
		case -20:
		case -5:
		case 20:
			Key = 262144;
			break;
		case -4:
		case 5:
			Key = 32768;
			break;
		case -3:
		case 2:
			Key = 16384;
			break;
		case -2:
		case 6:
			Key = 8192;
			break;
		case -1:
		case 1:
			Key = 4096;
			break;
		case 35:
			Key = 1024;
			break;
		case 42:
			Key = 2048;
			break;
		case 48:
			Key = 1;
			break;
		case 49:
			Key = 2;
			break;
		case 50:
			Key = 4;
			break;
		case 51:
			Key = 8;
			break;
		case 52:
			Key = 16;
			break;
		case 53:
			Key = 32;
			break;
		case 54:
			Key = 64;
			break;
		case 55:
			Key = 128;
			break;
		case 56:
			Key = 256;
			break;
		case 57:
			Key = 512;
			break;
		}
		return Key;
	}

	/**
	 * Clears only pending state, not the Cur snapshot, so queries change only after the next
	 * GetKey.
	 */
	public static final void KeyStateDestroy() {
		KeyState = 0;
		KeyDownState = 0;
		KeyUpState = 0;
		isTouch = 0;
	}

	public static final void GetKey() {
		CurKeyDownState = KeyDownState;
		CurKeyState = KeyState;
		CurKeyUpState = KeyUpState;

		CurPointX = pointerX;
		CurPointY = pointerY;
		CurPointDownState = pointDownState;
		CurIsTouch = isTouch;

		// KeyState is not cleared, so held keys keep reporting hold on later frames.
		KeyDownState = 0;
		KeyUpState = 0;
		// Advancing PRESSED only after the snapshot makes IsTouchDown true for exactly one frame.
		if (pointDownState == POINT_DOWN_PRESSED) {
			pointDownState = POINT_DOWN_PRESSING;
		}
		delayTimeUpdate();
	}

	/**
	 * Clears the snapshot only, so the keys are ignored for the rest of this frame while pending
	 * input is kept.
	 */
	public static final void ClearKey() {
		CurKeyDownState = 0;
		CurKeyState = 0;
		CurKeyUpState = 0;
	}

	public static final boolean IsKeyDown(int TheKey) {
		return (CurKeyDownState & TheKey) != 0;
	}

	public static final boolean IsKeyUp(int TheKey) {
		return (CurKeyUpState & TheKey) != 0;
	}

	public static final boolean IsKeyHold(int TheKey) {
		return (CurKeyState & TheKey) != 0;
	}

	public static final void keyPressed(int keyCode) {
		if (!KeyEnable) {
			KeyStateDestroy();
			return;
		}
		int Code = GetKeyValue(keyCode);
		KeyDownState |= Code;
		KeyState |= Code;
	}

	public static final void keyReleased(int keyCode) {
		if (!KeyEnable) {
			KeyStateDestroy();
			return;
		}
		int Code = GetKeyValue(keyCode);
		// KeyDownState is left alone, so a press and release in the same frame reports both down
		// and up but not hold.
		KeyUpState |= Code;
		KeyState &= ~Code;
	}

	public static final void setKeyState(int state) {
		if (!KeyEnable) {
			KeyStateDestroy();
			return;
		}
		KeyDownState |= state;
		KeyState |= state;
	}

	public static final void clearKeyState(int state) {
		if (!KeyEnable) {
			KeyStateDestroy();
			return;
		}
		KeyUpState |= state;
		KeyState &= ~state;
	}

	/**************************************************************************************************/
	/********************************************************************** 触摸状态
	 * ******************************************************************/
	/**************************************************************************************************/
	private static int startPointerX, startPointerY;
	private static byte isTouch;
	private static int pointerX, pointerY;
	private static int draggedX, draggedY;
	private static byte isDragged;
	private static int draggedDelayTime;
	private static final int minDraggedS = 20;
	private static final int DelayStopTime = 3;
	private static final byte POINT_DOWN_START = 1;
	private static final byte POINT_DOWN_PRESSED = 2;
	private static final byte POINT_DOWN_PRESSING = 3;
	private static byte pointDownState;
	private static byte CanPointDownLoop;

	/**
	 * 判断一个点是否在一个触摸区域内(可增加触摸区域)
	 * 
	 * @return true:在
	 */
	public static boolean isInTouchArea(int[] area, int x, int y) {
		// area is {x, y, width, height}, widened by addAreaSize on every side and inclusive:
		// {10,20,30,40} accepts x 5..45 and y 15..65.
		return x >= (area[0] - addAreaSize) && x <= (area[0] + area[2] + addAreaSize)
				&& y >= (area[1] - addAreaSize) && y <= (area[1] + area[3] + addAreaSize);
	}

	/**
	 * 触摸区域向外扩展的尺寸
	 */
	private static final byte addAreaSize = 5;

	/**
	 * With CanPointDownLoop set to 2 by a press, a still touch is promoted to PRESSED on the
	 * second GetKey and reported on the third.
	 */
	public static void delayTimeUpdate() {
		// 触摸屏按下不放时间计数
		if (CanPointDownLoop > 0) {
			CanPointDownLoop--;
		} else {
			CanPointDownLoop = 0;
		}
		if (draggedDelayTime > 0) {
			draggedDelayTime--;
		} else {
			draggedDelayTime = 0;
		}
		// isDragged blocks promotion, so a drag never counts as a tap.
		if (pointDownState == POINT_DOWN_START && CanPointDownLoop <= 0 && isDragged <= 0) {
			pointDownState = POINT_DOWN_PRESSED;
		}
	}

	public static final void pointerPressed(int x, int y) {
		isTouch = 1;
		pointerX = x;
		pointerY = y;
		startPointerX = pointerX;
		startPointerY = pointerY;
		pointDownState = POINT_DOWN_START;
		isDragged = 0;
		draggedDelayTime = 0;
		CanPointDownLoop = 2;
		draggedX = pointerX;
		draggedY = pointerY;
	}

	public static final void pointerDragged(int x, int y) {
		isTouch = 1;
		pointerX = x;
		pointerY = y;
		// Distance is measured from the last drag anchor, not from the start point, and the anchor
		// moves only past the threshold, so small moves add up.
		int disx = x - draggedX, disy = y - draggedY;
		int absDisx = Math.abs(disx), absDisy = Math.abs(disy);
		// From anchor (100,100) to (125,110): disx 25 exceeds 20 and sets the right key, disy 10
		// sets nothing, and the anchor becomes (125,110).
		if (absDisx > minDraggedS || absDisy > minDraggedS) {
			draggedX = x;
			draggedY = y;
			isDragged = 1;
			// During the DelayStopTime cooldown the anchor still moves but no key bits change.
			if (draggedDelayTime <= 0) {
				if (absDisx > minDraggedS) {
					if (disx > 0) {
						// dragged right
						clearKeyState(GameData.KeyLeft);
						setKeyState(GameData.KeyRight);
					} else if (disx < 0) {
						// dragged left
						clearKeyState(GameData.KeyRight);
						setKeyState(GameData.KeyLeft);
					}
				}
				if (absDisy > minDraggedS) {
					if (disy > 0) {
						// dragged down
						clearKeyState(GameData.KeyUp);
						setKeyState(GameData.KeyDown);
					} else if (disy < 0) {
						// dragged up
						clearKeyState(GameData.KeyDown);
						setKeyState(GameData.KeyUp);
					}
				}
				draggedDelayTime = DelayStopTime;
			}
		}
	}

	public static final void pointerReleased(int x, int y) {
		pointerX = x;
		pointerY = y;
		// Drops every pending key bit, including those set by drags, and isTouch, so IsTouchHold
		// ends after the next GetKey.
		KeyStateDestroy();
		// A touch already PRESSING (held long enough) or dragged does not report a second
		// touch-down on release.
		if (pointDownState != POINT_DOWN_PRESSING && isDragged <= 0) {
			pointDownState = POINT_DOWN_PRESSED;
		}
	}

	/**
	 * 按下并放开
	 */
	public static final boolean IsTouchDown() {
		return CurPointDownState == POINT_DOWN_PRESSED;
	}

	public static final int getTouchDownX() {
		return CurPointX;
	}

	public static final int getTouchDownY() {
		return CurPointY;
	}

	/**
	 * 在一个区域内的按下并放开
	 */
	public static final boolean IsTouchDown(int[] area) {
		if (area == null || area.length < 4) {
			return false;
		}
		// Null or short areas were rejected above, and the snapshot point must fall in the widened
		// area.
		return CurPointDownState == POINT_DOWN_PRESSED ? isInTouchArea(area, CurPointX, CurPointY)
				: false;
	}

	/**
	 * 在一个区域内按下
	 */
	public static final boolean IsTouchHold(int[] area) {
		if (area == null || area.length < 4) {
			return false;
		}
		// Both the start point and the current point must be inside, so a touch that slides in
		// from outside does not count.
		return CurIsTouch == 0 ? false
				: (isInTouchArea(area, startPointerX, startPointerY) ? isInTouchArea(area,
						CurPointX, CurPointY) : false);
	}

	private static byte CurIsTouch;
}
