/*
 * Loads one map from a binary file into length-prefixed arrays and loads that map's PNG images.
 * The arrays hold layer info, the background colour, image modules, per-layer group types,
 * per-group cell records and collision rectangles. Layers are drawn by blitting module regions of
 * those images through the canvas camera. createMapData must run before any draw call, and
 * cleanMapData drops the data again. Drawing repeats a layer across drawMapW in steps of
 * mapinfo[0], and offsetX carries the current step into drawCell. Animation frames, tick counters
 * and scroll positions live inside the maptype and mapdata arrays and change as they are drawn.
 */
package main;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

import tool.Util;

public class GameLayer implements GameData{
	/**
	 * Read as block 1; element 0 is the width of one horizontal repeat of a layer, and element 1
	 * sets the vertical shift in drawCell.
	 */
	protected short[] mapinfo;
	protected int backColor;
	/**
	 * Five shorts per module: [0] picks the image in mapImage and [1] to [4] follow it into
	 * drawImageInCamera; [3] and [4] also serve as width and height when cells are laid out in
	 * grids.
	 */
	protected short[][] modulesdata;
	/**
	 * Per layer, per group, a record whose [0] is the group type 0 to 3; type 1 keeps its current
	 * frame and tick, types 2 and 3 keep column count [1] and row count [2], and type 3 adds a
	 * per-frame x step [3].
	 */
	protected byte[][][] maptype;
	/**
	 * Same layer and group shape as maptype; each cell is [0] module index, [1] transform, [2] x,
	 * [3] y, and type 1 cells add [4], the number of ticks that frame stays shown.
	 */
	protected short[][][][] mapdata;
	protected short[][] fcollidedata;

	protected byte mapIndex;
	protected Image[] mapImage;
	/**
	 * Width a layer must cover; the repeat count is drawMapW/mapinfo[0] with integer division, so
	 * 720 over 240 gives three passes and any width below mapinfo[0] gives none.
	 */
	protected int drawMapW;
	/**
	 * Row mapIndex lists the image ids for that map; each id becomes /map/<id>.png, and its
	 * position in the row is the index that modulesdata[..][0] selects.
	 */
	private byte[][] mapImageID={
			{0,1,2,3},
			{0,1,2,3},
			{0,1,2,3},
			{0,1,2,3},
			{4,5,6,7,23},
			{4,5,6,7,12},
			{4,5,6,7,12,23},
			{4,5,6,7,12,23},
			{8,9,10,11,12,13,14},
			{8,9,10,11,12,13,14},
			{8,9,10,11,12,13,14},
			{8,9,10,11,12,13,14},
			{15,16,17,18,19,20,21,22,11},
			{15,16,17,18,19,20,21,22,11},
			{15,16,17,18,19,20,21,22,11},
			{15,16,17,18,19,20,21,22,11},
			{25,26,27,28,37},
			{25,26,27,28,12},
			{25,26,27,28,12,37},
			{25,26,27,28,12,37},
			{29,30,31,32,33,34,35,36,11},
			{29,30,31,32,33,34,35,36,11},
			{29,30,31,32,33,34,35,36,11},
			{29,30,31,32,33,34,35,36,11},
			{38,39},
			{38,39},
			{8,9,10,11,12,13,14,40,41,42,43,44,45},
			{46,47,48,49,50,51}
	};

	private GameLogic logic;
	private InputStream inputStream;
	private ByteArrayInputStream byteInputStream;
	private DataInputStream dataInputStream;

	public GameLayer(){}

	/**
	 * Reads a 4-byte big-endian length header, then that many bytes of map body; on any failure
	 * while reading the header or body it returns early and every map field keeps its previous
	 * value. The file is closed once its body is read.
	 */
	private void readFMapdata(String path){
		byte[] buffer=new byte[4];
		try {
			inputStream=Util.getInputStream(path);
			// The four header bytes are decoded through a byte stream so readInt yields the
			// big-endian body length; a negative length makes the array allocation throw, and the
			// method returns.
			new DataInputStream(inputStream).readFully(buffer);
			toolStartInputStream(buffer);
			int len=dataInputStream.readInt();
			toolCloseInputStream();
			buffer=new byte[len];
			// A single read call is not guaranteed to fill the buffer, so the body is read fully.
			new DataInputStream(inputStream).readFully(buffer);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			try {
				// Runs on the early return too; any exception from close, including one from a
				// null stream, is ignored.
				inputStream.close();
			} catch (Exception e) {
			}
		}
		
		// A parse failure here keeps the blocks already replaced and leaves the block being read
		// partly filled, because each array is assigned before its elements are read.
		try {
			byte tempType;
			toolStartInputStream(buffer);
			//@todo data block 1
			mapinfo=new short[dataInputStream.readShort()];
			for (int i=0;i<mapinfo.length;i++) {
				mapinfo[i]=dataInputStream.readShort();
			}
			
			//@todo data block 2
			backColor=dataInputStream.readInt();
			
			//@todo data block 3
			modulesdata=new short[dataInputStream.readShort()][];
			for (int i=0;i<modulesdata.length;i++) {
				modulesdata[i]=new short[5];
				for (int j=0;j<modulesdata[i].length;j++) {
					modulesdata[i][j]=dataInputStream.readShort();
				}
			}
			//@todo data block 4
			maptype=new byte[dataInputStream.readShort()][][];
			for (int i=0;i<maptype.length;i++) {
				maptype[i]=new byte[dataInputStream.readShort()][];
				for (int j=0;j<maptype[i].length;j++) {
					// The type byte sets the record size: type 0 stores only the type, type 1 adds
					// two zeroed counters not taken from the file, type 2 reads two more bytes and
					// type 3 reads three.
					tempType=dataInputStream.readByte();
					switch (tempType) {
					case 0: {//@todo type0
						maptype[i][j]=new byte[1];
						maptype[i][j][0]=tempType;
					} break;
					case 1: {//@todo type1
						maptype[i][j]=new byte[3];
						maptype[i][j][0]=tempType;
						//index 1: current frame, index 2: tick counter
						maptype[i][j][1]=0;
						maptype[i][j][2]=0;
					} break;
					case 2: {//@todo type2
						maptype[i][j]=new byte[3];
						maptype[i][j][0]=tempType;
						for (int k=1;k<maptype[i][j].length;k++) {
							maptype[i][j][k]=dataInputStream.readByte();
						}
					} break;
					case 3: {//@todo type3
						maptype[i][j]=new byte[4];
						maptype[i][j][0]=tempType;
						for (int k=1;k<maptype[i][j].length;k++) {
							maptype[i][j][k]=dataInputStream.readByte();
						}
					} break;
					}
				}
			}
			//@todo data block 5
			mapdata=new short[maptype.length][][][];
			for (int i=0;i<mapdata.length;i++) {
				// Only the cell count per group comes from the file; layer and group counts are
				// taken from maptype so the two arrays line up index for index.
				mapdata[i]=new short[maptype[i].length][][];
				for (int j=0;j<mapdata[i].length;j++) {
					mapdata[i][j]=new short[dataInputStream.readShort()][];
					for (int k=0;k<mapdata[i][j].length;k++) {
						// Type 1 cells carry a fifth short for frame duration; every other type
						// reads four.
						switch (maptype[i][j][0]) {
						case 0: {//@todo type0
							mapdata[i][j][k]=new short[4];
						} break;
						case 1: {//@todo type1
							mapdata[i][j][k]=new short[5];
						} break;
						case 2: {//@todo type2
							mapdata[i][j][k]=new short[4];
						} break;
						case 3: {//@todo type3
							mapdata[i][j][k]=new short[4];
						} break;
						}
						for (int l=0;l<mapdata[i][j][k].length;l++) {
							mapdata[i][j][k][l]=dataInputStream.readShort();
						}
					}
				}
			}
			//@todo data block 6
			fcollidedata=new short[dataInputStream.readShort()][4];
			for (int i=0;i<fcollidedata.length;i++) {
				for (int j=0;j<fcollidedata[i].length;j++) {
					fcollidedata[i][j]=dataInputStream.readShort();
				}
			}
			
			toolCloseInputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	protected void createMapData(byte index,GameLogic gameLogic){
		logic=gameLogic;
		mapIndex=index;
		// The same index names the data file /map/<index>.data and the row of mapImageID, and the
		// images are loaded even if the data read returned early.
		readFMapdata("/map/"+mapIndex+".data");
		
		mapImage=null;
		mapImage=new Image[mapImageID[mapIndex].length];
		for (byte i=0;i<mapImage.length;i++) {
			mapImage[i]=Util.createImage("/map/"+(mapImageID[mapIndex][i])+".png");
		}
	}
	
	protected void cleanMapData(){
		if (mapImage!=null) {
			for (short i=0;i<mapImage.length;i++) {
				mapImage[i]=null;
			}
			mapImage=null;
		}
		mapinfo=null;
		modulesdata=null;
		maptype=null;
		mapdata=null;
		fcollidedata=null;
		Util.gameGC();
	}
	
	private void toolStartInputStream(byte[] buffer){
		byteInputStream=new ByteArrayInputStream(buffer);
		dataInputStream=new DataInputStream(byteInputStream);
	}

	private void toolCloseInputStream(){
		try {
			dataInputStream.close();
			byteInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	protected void drawLayerBack(){
		logic.canvas.tg.g.setColor(backColor);
		logic.canvas.tg.g.fillRect(0, 0, WIDTH, HEIGHT);
	}
	
	/**
	 * Example: mapinfo[0]=240 and drawMapW=720 draw the layer at offsetX 0, 240 and 480; offsetX
	 * returns to 0 afterwards, so the scroll step in drawMoveTileCell sees the first repeat again
	 * next time.
	 */
	protected void drawLayer(byte layer_index,boolean draw_back){
		if (draw_back) {
			drawLayerBack();
		}
		offsetX=0;
		for (int i=0;i<drawMapW/mapinfo[0];i++) {
			drawLayer(layer_index);
			offsetX+=mapinfo[0];
		}
		offsetX=0;
	}
	
	/**
	 * Anchor passed to drawImageInCamera; 20 equals Graphics.LEFT|Graphics.TOP in MIDP.
	 */
	private final int LT=20;
	private void drawLayer(byte layer_index){
		for (int j=0;j<maptype[layer_index].length;j++) {
			switch (maptype[layer_index][j][0]) {
			case 0: {//@todo type0
				drawNormalCell(mapdata[layer_index][j]);
			} break;
			case 1: {//@todo type1
				drawAnimationCell(maptype[layer_index][j],mapdata[layer_index][j]);
			} break;
			case 2: {//@todo type2
				drawTileCell(maptype[layer_index][j],mapdata[layer_index][j]);
			} break;
			case 3: {//@todo type3
				drawMoveTileCell(maptype[layer_index][j],mapdata[layer_index][j]);
			} break;
			}
		}
	}
	
	private void drawNormalCell(short[][] mapdata){
		for (int k=0;k<mapdata.length;k++) {
			// Cell fields are stored as module, transform, x, y, while drawCell takes module, x,
			// y, anchor, transform.
			drawCell(mapdata[k][0], mapdata[k][2], mapdata[k][3], LT, mapdata[k][1]);
		}
	}

	/**
	 * Only the cell of the current frame maptype[1] is drawn; cell k of the group is frame k.
	 */
	private void drawAnimationCell(byte[] maptype,short[][] mapdata){
		drawCell(mapdata[maptype[1]][0], mapdata[maptype[1]][2], mapdata[maptype[1]][3], LT, mapdata[maptype[1]][1]);
		// The ticks count once a frame, on the last repeat of the layer.
		if (offsetX+mapinfo[0]*2>drawMapW) {
			maptype[2]++;
		}
		// With a duration of 3 the tick reads 1, 2, 3 and the frame advances on 3, wrapping to 0
		// after the last cell, so each frame stays for three ticks when the layer is drawn once a
		// frame.
		if (maptype[2]==mapdata[maptype[1]][4]) {
			maptype[2]=0;
			maptype[1]++;
			if (maptype[1]>mapdata.length-1) {
				maptype[1]=0;
			}
		}
	}
	
	private void drawTileCell(byte[] maptype,short[][] mapdata){
		for (int k=0;k<mapdata.length;k++) {
			// Grid spacing comes from the module's size, with width and height swapped for
			// transforms 4 to 7; for a 16 by 8 module with transform 5, three columns land at x,
			// x+8 and x+16.
			cellWidth=getModuleW(mapdata[k][1],modulesdata[mapdata[k][0]][3],modulesdata[mapdata[k][0]][4]);
			cellHeight=getModuleH(mapdata[k][1],modulesdata[mapdata[k][0]][3],modulesdata[mapdata[k][0]][4]);
			for (int row=0;row<maptype[2];row++) {
				for (int column=0;column<maptype[1];column++) {
					drawCell(mapdata[k][0],
							cellWidth*column+mapdata[k][2],
							cellHeight*row+mapdata[k][3],
							LT,mapdata[k][1]);
				}
			}
		}
	}
	
	private void drawMoveTileCell(byte[] maptype,short[][] mapdata){
		for (int k=0;k<mapdata.length;k++) {
			cellWidth=getModuleW(mapdata[k][1],modulesdata[mapdata[k][0]][3],modulesdata[mapdata[k][0]][4]);
			cellHeight=getModuleH(mapdata[k][1],modulesdata[mapdata[k][0]][3],modulesdata[mapdata[k][0]][4]);

			// Shifts the stored x in place, so the scroll persists across frames; it steps once a
			// frame, on the first repeat of the layer, and every repeat draws the same x.
			if (offsetX==0) {
				mapdata[k][2]+=maptype[3];
			}
			// The wrap check runs before drawing, so x=-cellWidth is never drawn: with a step of
			// -2 and a 16-wide module, x goes 0, -2 ... -14 and then back to 0, one full tile over
			// which the grid looks the same.
			if (maptype[3]<0) {
				mapdata[k][2]=mapdata[k][2]<=-cellWidth?0:mapdata[k][2];
			} else if (maptype[3]>0) {
				mapdata[k][2]=mapdata[k][2]>=cellWidth?0:mapdata[k][2];
			}
			for (int row=0;row<maptype[2];row++) {
				for (int column=0;column<maptype[1];column++) {
					drawCell(mapdata[k][0],
							cellWidth*column+mapdata[k][2],
							cellHeight*row+mapdata[k][3],
							LT,mapdata[k][1]);
				}
			}
		}
	}
	/**
	 * For transform values 4 to 7 the height is returned as the width, and getModuleH does the
	 * reverse; other values return the size unchanged.
	 */
	private short getModuleW(int trans,short W,short H){
		switch (trans) {
		case 4:
		case 5:
		case 6:
		case 7:
			W=H;
			break;
		}
		return W;
	}
	private short getModuleH(int trans,short W,short H){
		switch (trans) {
		case 4:
		case 5:
		case 6:
		case 7:
			H=W;
			break;
		}
		return H;
	}
	private int cellWidth,cellHeight;
	private int offsetX;
	/**
	 * The vertical shift is always upward by |mapinfo[1]-320|: mapinfo[1]=480 and mapinfo[1]=160
	 * both move cells up by 160.
	 */
	private void drawCell(int cellIndex,int x,int y,int LT,int trans){
		logic.canvas.tg.drawImageInCamera(
				mapImage[modulesdata[cellIndex][0]],
				modulesdata[cellIndex][1],
				modulesdata[cellIndex][2],
				modulesdata[cellIndex][3],
				modulesdata[cellIndex][4],
				trans,
				x+offsetX,
				y-Math.abs(mapinfo[1]-320),
				LT);
	}
	
	
	
}
