/*
 * Static helpers for a game, grouped by task: random numbers and overlap tests, image loading,
 * binary resource readers that fill nested short, byte or String arrays, a persistent record
 * store, and small array edits. Resource streams all come from getInputStream, and image and array
 * loaders use readAll to fill fixed-size buffers before decoding them with DataInputStream. The
 * record-store methods share the static store, data, bis and dis fields. openStore must run before
 * any get or write call, and each getter loads its record through readData before decoding. Most
 * methods catch their own exceptions and return null, zero, false or a partly built result.
 */
package tool;

import com.android.Util.AndroidUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Util {

    /**
     * Shared generator seeded with the current time, so each run gives a different sequence; both
     * getARandomInt overloads draw from it.
     */
    static final Random rand = new Random(System.currentTimeMillis());

    public static InputStream getInputStream(String str) {
        return AndroidUtil.getResourceAsStream(str);
    }

    /**
     * Masking with Integer.MAX_VALUE clears the sign bit, so the remainder lies in 0..intValue-1;
     * e.g. nextInt -7 becomes 2147483641, and 2147483641 % 5 is 1. intValue must be positive,
     * since zero throws ArithmeticException.
     */
    public static final int getARandomInt(int intValue) {
        return (rand.nextInt() & Integer.MAX_VALUE) % intValue;
    }

    /**
     * Gives a value from intValue to intvalue2 inclusive: for (3, 6) the span is 4, the remainder
     * is 0..3, and adding 3 gives 3..6. intvalue2 must not be less than intValue.
     */
    public static final int getARandomInt(int intValue, int intvalue2) {
        return ((rand.nextInt() & Integer.MAX_VALUE) % (intvalue2 - intValue + 1))
                + intValue;
    }

    /**
     * True when box [x1,x2)×[y1,y2) and box [x3,x4)×[y3,y4) overlap. The comparisons are strict,
     * so boxes that only share an edge do not count: with x2 = 10 and x3 = 10, x2 > x3 fails.
     */
    public static final boolean crashAble(int x1, int y1, int x2, int y2,
                                          int x3, int y3, int x4, int y4) {
        return x1 < x4 && x2 > x3 && y1 < y4 && y2 > y3;
    }

    /**
     * The same strict overlap test on the y axis only: [y1,y2) against [y3,y4).
     */
    public static final boolean crashAble(int y1, int y2, int y3, int y4) {
        return y1 < y4 && y2 > y3;
    }

    /**
     * Returns null, after printing the stack trace, when the resource cannot be loaded.
     */
    public static final Image createImage(String str) {
        Image image = null;
        try {
            image = Image.createImage(str);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Loads string/0.png through string/(length-1).png in order, so images[i] comes from file i; a
     * missing file leaves null in its slot.
     */
    public static Image[] createImages(String string, int length) {
        Image[] images = new Image[length];
        for(int i = 0; i < images.length; i++){
            images[i] = createImage(string + "/" + getPath(i));
        }
        return images;
    }

    /**
     * Each file string/i.pngf is read through the length-limited createImage overload. ints[i]
     * gives that file's byte count, so ints must hold at least length entries.
     */
    public static Image[] createEncryptImages(String string, int length, int[] ints) {
        Image[] images = new Image[length];
        for(int i = 0; i < images.length; i++){
            images[i] = createImage(string + "/" + getEncryptPath(i), ints[i]);
        }
        return images;
    }

    public static String getEncryptPath(int i) {
        return i + ".pngf";
    }

    public static String getPath(int i){
        return i + ".png";
    }

    /**
     * Reads exactly length bytes one at a time and adds 1 to each before decoding them as an
     * image. At end of stream read() returns -1, which becomes 0, so a short file is padded with
     * zeros rather than cut. Any failure, including a null stream, yields null.
     */
    public static Image createImage(String str, int length) {
        Image image = null;
        InputStream is = null;
        try {
            is = getInputStream(str);
            byte[] tempData = new byte[length];
            for (int i = 0; i < tempData.length; i++) {
                tempData[i] = (byte) (is.read() + 1);
            }
            image = Image.createImage(tempData, 0, tempData.length);
        } catch (Exception e) {
            System.out.println("create Image error " + str);
            image = null;
        } finally {
            try {
                // A null stream throws here too, and that exception is swallowed.
                is.close();
            } catch (Exception e) {
            }
        }
        return image;
    }

    public static final void gameGC() {
    }

    /**
     * Only requests a collection from the VM; the call returns whether or not memory is freed.
     */
    public final static void gameGC2() {
        System.gc();
    }

    /**
     * Reads into buffer until it is full or the stream ends, since a single read() may return
     * fewer bytes than requested; bytes past the end of the stream stay zero.
     */
    private static void readAll(InputStream is, byte[] buffer) throws IOException {
        for (int n = 0, k; n < buffer.length && (k = is.read(buffer, n, buffer.length - n)) > 0; n += k) {
        }
    }

    /**
     * Decodes hang rows of lie big-endian shorts in row-major order, so data[i][j] is short number
     * i*lie+j. Returns null if reading fails before the array is allocated.
     */
    public static short[][] getPlanarArray(int hang, int lie, String str) {
        short[][] data = null;
        InputStream is = null;
        try {
            // The buffer is sized at 4 bytes per cell, yet readShort takes only 2 bytes, so only
            // the first half of it is decoded.
            byte[] tempData = new byte[hang * lie * 4];
            is = getInputStream(str);
            readAll(is, tempData);
            ByteArrayInputStream bis = new ByteArrayInputStream(tempData);
            DataInputStream dis = new DataInputStream(bis);
            data = new short[hang][lie];
            for (int i = 0; i < hang; i++) {
                for (int j = 0; j < lie; j++) {
                    data[i][j] = dis.readShort();
                }
            }
            dis.close();
            bis.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (Exception e) {
            }
        }
        return data;
    }

    /**
     * The first file holds length shorts, where short i is the frame count of group i. The second
     * file holds every frame in group order, lie shorts per frame. For length 2, counts {3, 1} and
     * lie 5, data[0] is 3×5 and data[1] is 1×5, which is 20 shorts read. The outer array is
     * created before the try, so on failure the caller gets it with the unfilled groups left null.
     */
    public static short[][][] getThreeDimensionalArray(int length, int lie,
                                                       String fileString, String frameString) {
        short[][][] data = new short[length][][];
        InputStream is = null;
        try {
            /** check the frame length **/
            is = getInputStream(fileString);
            // Four bytes are reserved per count, but only the first two of each pair are decoded
            // as the short.
            byte[] tempData = new byte[length * 4];
            readAll(is, tempData);
            ByteArrayInputStream bis = new ByteArrayInputStream(tempData);
            DataInputStream dis = new DataInputStream(bis);
            int length2 = 0;
            short[] frameLength = new short[length];
            for (int i = 0; i < frameLength.length; i++) {
                frameLength[i] = dis.readShort();
                length2 += frameLength[i];
            }
            dis.close();
            bis.close();
            is.close();
            /** read the data **/
            tempData = new byte[length2 * 4 * lie];
            is = getInputStream(frameString);
            // length2 is the sum of all frame counts, so the buffer holds twice the bytes needed
            // for length2*lie shorts.
            readAll(is, tempData);
            bis = new ByteArrayInputStream(tempData);
            dis = new DataInputStream(bis);
            for (int i = 0; i < data.length; i++) {
                data[i] = new short[frameLength[i]][lie];
                for (int ii = 0; ii < frameLength[i]; ii++) {
                    for (int iii = 0; iii < lie; iii++) {
                        data[i][ii][iii] = dis.readShort();
                    }
                }
            }
            dis.close();
            bis.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (Exception e) {
            }
        }
        return data;
    }

    /**
     * Shared record-store state. store is set by openStore and used by every get and write call.
     * data, bis and dis hold the last record loaded by readData, and writeIntsData also overwrites
     * data.
     */
    public static RecordStore store;
    static ByteArrayInputStream bis;
    static DataInputStream dis;
    static byte[] data;

    /**
     * Returns 0 if the store already existed, 1 if it was just created, or 2 if creation failed. A
     * new store is seeded with num one-byte records, each holding 0, so record IDs 1..num exist
     * for later setRecord calls.
     */
    public static byte openStore(String dbname, int num) {
        try {
            store = RecordStore.openRecordStore(dbname, false);
        } catch (RecordStoreException ex) {
            try {
                store = RecordStore.openRecordStore(dbname, true);
                data = new byte[1];
                data[0] = 0;
                for (int i = 0; i < num; i++) {
                    store.addRecord(data, 0, data.length);
                }
                System.out.println("Creat a new store");
                return 1;
            } catch (Exception e_) {
                System.out.println("Creat new store error");
                return 2;
            }
        }
        return 0;
    }

    /**
     * Errors on close are ignored, and store keeps its reference afterwards.
     */
    public static void closeStore() {
        try {
            if (store != null) {
                store.closeRecordStore();
            }
        } catch (RecordStoreException ex) {
        }
    }

    /**
     * Loads record num into the shared data, bis and dis fields, which the getters below then
     * read. If the load fails, data and dis stay null, so a getter gives its default value.
     */
    public static void readData(int num) {
        try {
            data = null;
            dis = null;
            // Clearing data and dis first keeps a failed load from leaving the previous record
            // visible to the getters.
            data = store.getRecord(num);
            bis = new ByteArrayInputStream(data);
            dis = new DataInputStream(bis);
        } catch (Exception e) {
        }
    }
    /** get int **/
    public static int getIntData(int num) {
        // Returns 0 when the record is missing or shorter than 4 bytes. A freshly seeded record
        // holds one byte, so readInt reaches end of data and the result is 0.
        readData(num);
        int i = 0;
        try {
            i = dis.readInt();
        } catch (Exception e) {
        }
        return i;
    }
    /** get int s **/
    public static int[] getIntsData(int num, int length) {
        // Decodes big-endian ints straight from the data bytes, which matches the layout
        // writeIntsData produces. If the record has fewer than 4*length bytes, the index error is
        // caught and null is returned.
        readData(num);
        int[] intData = new int[length];
        try {
            for (int i = 0; i < length; i++) {
                intData[i] = ((data[4 * i] & 0xff) << 24) | ((data[4 * i + 1] & 0xff) << 16) |
                        ((data[4 * i + 2] & 0xff) << 8) | (data[4 * i + 3] & 0xff);
            }
        } catch (Exception e) {
            System.out.println("get ints data error");
            intData = null;
        }
        return intData;
    }
    /** get byte **/
    public static byte getByteData(int num) {
        // If the record cannot be loaded, data is null and the NullPointerException reaches the
        // caller.
        readData(num);
        return data[0];
    }
    /** get bytes **/
    public static byte[] getBytesData(int num) {
        readData(num);
        return data;
    }
    /** write int **/
    public static void writeIntData(int intData, int num) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            dos.writeInt(intData);
            dos.flush();
            // setRecord replaces the whole record with these 4 bytes. The record ID must already
            // exist, for example one seeded by openStore.
            store.setRecord(num, bos.toByteArray(), 0, bos.toByteArray().length);
        } catch (Exception e) {
            System.out.println("write int error");
        }
    }
    /** write int s**/
    public static void writeIntsData(int[] intsData, int num, int length) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        // Writes each int big-endian into the shared data field: 0x01020304 becomes bytes 1, 2, 3,
        // 4.
        data = new byte[length * 4];
        try {
            for (int i = 0; i < length; i++) {
                data[i * 4] = (byte) (intsData[i] >>> 24);
                data[i * 4 + 1] = (byte) (intsData[i] >>> 16);
                data[i * 4 + 2] = (byte) (intsData[i] >>> 8);
                data[i * 4 + 3] = (byte) (intsData[i]);
            }
            writeBytesData(data, num);
        } catch (Exception e) {
            System.out.println("write ints error");
        }
    }

    public static void writeByteData(byte byteData, int num) {
        byte[] data = new byte[1];
        data[0] = byteData;
        try {
            // Replaces the record with a single byte, which getByteData reads back as data[0].
            store.setRecord(num, data, 0, 1);
        } catch (Exception e) {
            System.out.println("write byte error");
        }
    }

    /**
     * Stores the array as the whole record; a null array fails on its length, and that exception
     * is caught.
     */
    public static void writeBytesData(byte[] byteData, int num) {
        try {
            store.setRecord(num, byteData, 0, byteData.length);
        } catch (Exception e) {
            System.out.println("write bytes error");
        }
    }

    public static void writeStringData(String str, int num) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            // writeUTF stores a 2-byte length followed by modified UTF-8, the form getStringData
            // reads back with readUTF.
            dos.writeUTF(str);
            dos.flush();
            store.setRecord(num, bos.toByteArray(), 0, bos.toByteArray().length);
        } catch (Exception e) {
            System.out.println("write String error");
        }
    }

    /**
     * Returns null if the record is missing or not in writeUTF form. A freshly seeded one-byte
     * record is too short for the length prefix.
     */
    public static String getStringData(int num) {
        readData(num);
        String str = null;
        try {
            str = dis.readUTF();
        } catch (Exception e) {
            System.out.println("get String data error");
        }
        return str;
    }

    /**
     * writeBoolean stores one byte, 1 for true or 0 for false.
     */
    public static void writeBooleanData(boolean boo, int num) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            dos.writeBoolean(boo);
            dos.flush();
            store.setRecord(num, bos.toByteArray(), 0, bos.toByteArray().length);
        } catch (Exception e) {
            System.out.println("write boolean error");
        }
    }

    /**
     * A freshly seeded record holds a single 0 byte, so this reads false.
     */
    public static boolean getBooleanData(int num) {
        readData(num);
        boolean boo = false;
        try {
            boo = dis.readBoolean();
        } catch (Exception e) {
            System.out.println("get boolean data error");
        }
        return boo;
    }

    /**
     * Reads pngLength bytes of the first resource and datLength bytes of the second, then builds
     * an image from the altered first buffer. Null is returned if any step fails, including an
     * index outside buf.
     */
    public static Image changeColor(String png, String dat, int pngLength, int datLength, byte bte) {
        Image image = null;
        try {
            byte[] buf = new byte[pngLength];
            byte[] img = new byte[datLength];
            InputStream iss = getInputStream(png);
            InputStream is = getInputStream(dat);
            readAll(iss, buf);
            iss.close();
            readAll(is, img);
            is.close();
            // Every byte of the first resource is lowered by bte before decoding, with byte
            // wraparound.
            for (int i = 0; i < buf.length; i++) {
                buf[i] -= bte;
            }
            // Bytes 4 onward of the second resource overwrite the first buffer at an offset of 37:
            // img[4] lands at buf[41], and img[i] at buf[i+37].
            for (int i = 4; i < img.length; i++) {
                buf[i + 37] = img[i];
            }
            image = Image.createImage(buf, 0, buf.length);
        } catch (Exception e) {
            System.out.println("换色出现错误");
        }
        return image;
    }

    /**
     * The stream is a chain of big-endian shorts: a count at each level, then a count and the
     * values for each innermost list. The sequence 1, 1, 2, 2, a, b, 0 gives one group holding one
     * entry with two lists, {a, b} and {}. On failure the partly filled result is returned.
     */
    public static short[][][][] readShortData4(String filepath) {
        short[][][][] result = null;
        short[][][] temp = null;
        short[][] temp2 = null;
        short[] temp3 = null;
        DataInputStream dis;
        try {
            InputStream fis = getInputStream(filepath);
            dis = new DataInputStream(fis);
            // The temp arrays only carry the count read from the stream into the matching result
            // dimension.
            temp = new short[dis.readShort()][][];
            result = new short[temp.length][][][];
            for (int i = 0; i < result.length; i++) {
                temp2 = new short[dis.readShort()][];
                result[i] = new short[temp2.length][][];
                for (int j = 0; j < result[i].length; j++) {
                    temp3 = new short[dis.readShort()];
                    result[i][j] = new short[temp3.length][];
                    for (int k = 0; k < result[i][j].length; k++) {
                        result[i][j][k] = new short[dis.readShort()];
                        for (int s = 0; s < result[i][j][k].length; s++) {
                            result[i][j][k][s] = dis.readShort();
                        }
                    }
                }
            }
            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same layout as readShortData4 with three levels, but counts and values are signed bytes, so
     * a count above 127 reads as negative and aborts with the partial result.
     */
    public static byte[][][] readByteData3(String filepath) {
        byte[][][] result = null;
        byte[][] temp = null;
        byte[] temp2 = null;
        DataInputStream dis;
        try {
            InputStream fis = getInputStream(filepath);
            dis = new DataInputStream(fis);
            result = new byte[dis.readByte()][][];
            for (int i = 0; i < result.length; i++) {
                temp = new byte[dis.readByte()][];
                result[i] = new byte[temp.length][];
                for (int j = 0; j < result[i].length; j++) {
                    temp2 = new byte[dis.readByte()];
                    result[i][j] = new byte[temp2.length];
                    for (int k = 0; k < result[i][j].length; k++) {
                        result[i][j][k] = dis.readByte();
                    }
                }
            }
            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Byte counts as in readByteData3, with each leaf read by readUTF, which takes a 2-byte length
     * followed by modified UTF-8.
     */
    public static String[][][] readStringData3(String filepath) {
        String[][][] result = null;
        String[][] temp = null;
        String[] temp2 = null;
        DataInputStream dis;
        try {
            InputStream fis = getInputStream(filepath);
            dis = new DataInputStream(fis);
            result = new String[dis.readByte()][][];
            for (int i = 0; i < result.length; i++) {
                temp = new String[dis.readByte()][];
                result[i] = new String[temp.length][];
                for (int j = 0; j < result[i].length; j++) {
                    temp2 = new String[dis.readByte()];
                    result[i][j] = new String[temp2.length];
                    for (int k = 0; k < result[i][j].length; k++) {
                        result[i][j][k] = dis.readUTF();
                    }
                }
            }
            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("readStringData3 error ");
        }
        return result;
    }

    /**
     * The file starts with four big-endian ints giving the dimensions, followed by their product
     * in bytes filled in a, b, c, d order. Counts 2, 3, 1, 4 give 16 header bytes and 24 data
     * bytes. Any failure returns null.
     */
    public static byte[][][][] readByteData(String string) {
        byte[][][][] data = null;
        try {
            byte[] tempData = new byte[4 * 4];
            int[] count = new int[4];
            InputStream is = getInputStream(string);
            readAll(is, tempData);
            ByteArrayInputStream bis = new ByteArrayInputStream(tempData);
            DataInputStream dis = new DataInputStream(bis);
            for (int i = 0; i < count.length; i++) {
                count[i] = dis.readInt();
            }
            tempData = new byte[count[0] * count[1] * count[2] * count[3]];
            data = new byte[count[0]][count[1]][count[2]][count[3]];
            // This continues on the same stream, so the data bytes are the ones that follow the
            // 16-byte header.
            readAll(is, tempData);
            bis = new ByteArrayInputStream(tempData);
            dis = new DataInputStream(bis);
            for (int a = 0; a < count[0]; a++) {
                for (int b = 0; b < count[1]; b++) {
                    for (int c = 0; c < count[2]; c++) {
                        for (int d = 0; d < count[3]; d++) {
                            data[a][b][c][d] = dis.readByte();
                        }
                    }
                }
            }
            dis.close();
            bis.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }

    /**
     * 得到轮廓内的随机点坐标
     */
    public static int[] getEffectPosition(int x1, int y1, int x2, int y2,
                                          int x3, int y3, int x4, int y4) {
        int x;
        int y;
        int[] xPoint = {x1, x2, x3, x4};
        int[] xBiangjielshu = getSmallArray(xPoint);
        int[] yPoint = {y1, y2, y3, y4};
        int[] yBiangjielshu = getSmallArray(yPoint);
        // The four coordinates on each axis are sorted, and the point is drawn between the second
        // and third smallest inclusive. For x values 30, 0, 20, 10 the sorted order is 0, 10, 20,
        // 30, so x falls in 10..20.
        x = getARandomInt(xBiangjielshu[1], xBiangjielshu[2]);
        y = getARandomInt(yBiangjielshu[1], yBiangjielshu[2]);
        int[] data = {x, y};
        return data;
    }

    /**
     * 将数组进行排序(从小到大)
     */
    public static int[] getSmallArray(int[] byteNum) {

        // Bubble sort, ascending, in place: the argument itself is reordered and returned.
        for (byte i = 0; i < byteNum.length; i++) {
            for (byte j = 0; j < byteNum.length - i; j++) {
                int num = 0;
                if ((j + 1) < byteNum.length) {
                    if (byteNum[j + 1] < byteNum[j]) {
                        num = byteNum[j + 1];
                        byteNum[j + 1] = byteNum[j];
                        byteNum[j] = num;
                    }
                }
            }
        }
        return byteNum;
    }

    /**
     * Returns a new array one longer with byteNum appended; the input array is not changed.
     */
    public static byte[] addByteToArray(byte byteNum, byte[] array) {
        byte[] newArray = new byte[array.length + 1];
        System.arraycopy(array, 0, newArray, 0, array.length);
        newArray[newArray.length - 1] = byteNum;
        return newArray;
    }

    /**
     * Returns a new array one longer with intNum appended; the input array is not changed.
     */
    public static int[] addIntToArray(int intNum, int[] array) {
        int[] newArray = new int[array.length + 1];
        System.arraycopy(array, 0, newArray, 0, array.length);
        newArray[newArray.length - 1] = intNum;
        return newArray;
    }

    /**
     * Removes only the first element equal to byteNum. If none matches, the result is length-1
     * zeros. An empty input throws NegativeArraySizeException.
     */
    public static byte[] removeByteFromArray(byte byteNum, byte[] array) {
        byte[] newArray = new byte[array.length - 1];
        for (byte i = 0; i < array.length; i++) {
            int temp;
            if (byteNum == array[i]) {
                temp = i;
                for (byte j = 0; j < temp; j++) {
                    newArray[j] = array[j];
                }
                for (byte z = (byte) (temp + 1); z < array.length; z++) {
                    newArray[z - 1] = array[z];
                }
                break;
            }

        }
        return newArray;
    }

    /**
     * Removes the element at index num by copying the parts before and after it. num must be in
     * 0..length-1.
     */
    public static byte[] removeByteArray(int num, byte[] array) {
        byte[] newArray = new byte[array.length - 1];
        for (int i = 0; i < num; i++) {
            newArray[i] = array[i];
        }
        for (int j = num + 1; j < array.length; j++) {
            newArray[j - 1] = array[j];
        }
        return newArray;
    }

    /**
     * Removes the element at index num by copying the parts before and after it. num must be in
     * 0..length-1.
     */
    public static int[] removeIntArray(int num, int[] array) {
        int[] newArray = new int[array.length - 1];
        for (int i = 0; i < num; i++) {
            newArray[i] = array[i];
        }
        for (int j = num + 1; j < array.length; j++) {
            newArray[j - 1] = array[j];
        }
        return newArray;
    }

    /**
     * Returns the index of the first match, or -1 for no match or a null array.
     */
    public static byte haveNumInByteArray(byte num, byte[] array) {
        if (array == null) {
            return -1;
        }
        for (byte i = 0; i < array.length; i++) {
            if (num == array[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rounds the division up, giving the rows needed for allWupinNum items at Wn per row: 7 items
     * at 3 per row gives 3 rows. A non-positive Wn gives 0.
     */
    public static int getHangNum(int allWupinNum, int Wn) {
        if (Wn > 0) {
            if (allWupinNum % Wn == 0) {
                return allWupinNum / Wn;
            } else {
                return allWupinNum / Wn + 1;
            }
        }
        return 0;
    }

    /**
     * True when blX lies in the half-open range [sfX, sfX+10): sfX gives true, and sfX+10 gives
     * false.
     */
    public static boolean isCanDrawFight(int blX, int sfX) {
        return blX >= sfX && blX < sfX + 10;
    }
}
