// Stand-in written for this project: agraham's ByteConverter library (shorts to bytes).
package anywheresoftware.b4a.agraham.byteconverter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteConverter {
	private ByteOrder order = ByteOrder.BIG_ENDIAN;

	public void setLittleEndian(boolean littleEndian) {
		order = littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
	}

	public byte[] ShortsToBytes(short[] shorts) {
		ByteBuffer buffer = ByteBuffer.allocate(shorts.length * 2).order(order);
		buffer.asShortBuffer().put(shorts);
		return buffer.array();
	}
}
