package com.honeywell.irmnano.protocol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BajaRuntimeException;

/**
 * Description:
 * This class contains the nano object reference held in its encoded form.
 */
public class NanoOrd implements NanoProtocolElement {
	
	private boolean atleastOneReadComplete=false;
	
	public boolean isAtleastOneReadComplete() {
		return atleastOneReadComplete;
	}
	public void setAtleastOneReadComplete(boolean atleastOneReadComplete) {
		this.atleastOneReadComplete = atleastOneReadComplete;
	}
	/**
	 * Each element holds a 16-bit breadcrumb in its low half; setInputSlotIndex and
	 * setOutputSlotIndex pack slot indexes into bits 16..31 of the last element.
	 */
	private List<Integer> breadCrumbs;

	public NanoOrd() {
		this.breadCrumbs = new ArrayList<Integer>();
	}

	/**
	 * Copies the source's list, so later appends to either Ord leave the other unchanged.
	 */
	public NanoOrd(NanoOrd src) {
		this(src.breadCrumbs);
	}

	/**
	 * A null or empty list gives a root Ord; any other list is copied rather than shared.
	 */
	public NanoOrd(List<Integer> breadCrumbs) {
		if (breadCrumbs == null || breadCrumbs.isEmpty()) {
			this.breadCrumbs = new ArrayList<Integer>();
		} else {
			this.breadCrumbs = new ArrayList<Integer>(breadCrumbs.size());
			this.breadCrumbs.addAll(breadCrumbs);
		}
	}

	public static NanoOrd root() {
		return new NanoOrd();
	}

	@Override
	public boolean equals(Object obj) {
		// Exact class match, so a subclass instance never equals a NanoOrd.
		if (obj == null || obj.getClass() != this.getClass()) {
			return false;
		}
		NanoOrd cmp = (NanoOrd) obj;
		// Packed slot bits take part in equality, so the same path with different slot indexes is
		// not equal.
		return breadCrumbs.equals(cmp.breadCrumbs);
	}

	@Override
	public int hashCode() {
		return breadCrumbs.hashCode();
	}

	@Override
	public String toString() {
		if (breadCrumbs == null) {
			return super.toString();
		}
		final StringBuilder sb = new StringBuilder("[");
		int cnt = 0;
		for (final Integer bc : breadCrumbs) {
			if (cnt != 0) {
				sb.append(".");
			}
			cnt++;
			// Masking hides the packed slot bits, which are printed after the path as " o:" or "
			// i:".
			sb.append(bc & 0xffff);
		}
		sb.append("]");

		int slot = getOutputSlotIndex();
		if (slot >= 0) {
			sb.append(" o:" + slot);
		} else {
			slot = getInputSlotIndex();
			if (slot >= 0) {
				sb.append(" i:" + slot);
			}
		}
		return sb.toString();
	}

	public NanoOrd append(int breadCrumb) {
		// Only the upper bound is checked; a negative value passes and sets the high bits.
		if (breadCrumb > 0xffff) {
			throw new IllegalArgumentException();
		}
		breadCrumbs.add(breadCrumb);
		return this;
	}

	public int getSize() {
		return breadCrumbs.size();
	}

	/**
	 * Retrieve the breadcrumb at the given position. Throws a BajaRuntimeException if {@code idx < 0 || idx >=
	 * size()}.
	 */
	public int getBreadCrumbAt(int idx) {
		if (idx < 0 || idx >= breadCrumbs.size()) {
			throw new BajaRuntimeException("Out of range access to Nano Ord");
		}
		return breadCrumbs.get(idx) & 0xffff;
	}

	/**
	 * @return the last breadcrumb of the last path element. Throws BajaRuntimeException if this is a root Ord.
	 * @see #isRoot()
	 */
	public int getLastBreadCrumb() {
		if (isRoot()) {
			throw new BajaRuntimeException("Invalid Nano Ord");
		}
		return breadCrumbs.get(breadCrumbs.size() - 1) & 0xffff;
	}

	/** Return a new instance of the parent of this Ord or null if this is a root Ord. */
	public NanoOrd getParent() {
		if (isRoot()) {
			return null;
		}
		// Drops the last breadcrumb together with any slot bits packed into it.
		return new NanoOrd(breadCrumbs.subList(0, breadCrumbs.size() - 1));
	}

	/** Return true if this is a root Ord. */
	public boolean isRoot() {
		return breadCrumbs.isEmpty();
	}

	/**
	 * Set the slot idx (0..254) for an input slot link to this Ord. Stored as idx + 1 in bits 16..23 of the last
	 * breadcrumb. Non root Ords only.
	 */
	public void setInputSlotIndex(int idx) {
		if (isRoot() || idx < 0 || idx > 0xfe) {
			return;
		}
		final int lastBc = breadCrumbs.size() - 1;
		// Example: idx 3 stores 4 in bits 16..23, so 0x0012 becomes 0x00040012; the stored +1 lets
		// 0 mean "no slot".
		breadCrumbs.set(lastBc, (breadCrumbs.get(lastBc) & 0xff00ffff) | ((idx + 1) << 16));
	}

	/**
	 * Set the slot idx (0..254) for an output slot link from this Ord. Stored as idx + 1 in the top byte of the last
	 * breadcrumb. Non root Ords only.
	 */
	public void setOutputSlotIndex(int idx) {
		if (isRoot() || idx < 0 || idx > 0xfe) {
			return;
		}
		final int lastBc = breadCrumbs.size() - 1;
		// Example: idx 0 stores 1 in the top byte, so 0x0012 becomes 0x01000012.
		breadCrumbs.set(lastBc, (breadCrumbs.get(lastBc) & 0x00ffffff) | ((idx + 1) << 24));
	}

	/** Get the slot idx for an input slot link to this Ord, or -1 if this is a root Ord. */
	public int getInputSlotIndex() {
		if (isRoot()) {
			return -1;
		}
		// An unset slot byte of 0 reads back as -1.
		return ((breadCrumbs.get(breadCrumbs.size() - 1) >>> 16) & 0xff) - 1;
	}

	/** Get the slot idx for an output slot link from this Ord, or -1 if this is a root Ord. */
	public int getOutputSlotIndex() {
		if (isRoot()) {
			return -1;
		}
		return ((breadCrumbs.get(breadCrumbs.size() - 1) >>> 24) & 0xff) - 1;
	}

	@Override
	public void encode(ByteBuffer byteBuffer) {
		byteBuffer.writeByte(breadCrumbs.size());
		for (final Integer bc : breadCrumbs) {
			// Only the low 16 bits are written, so packed slot indexes are not sent.
			byteBuffer.writeShort(bc);
		}
	}

	@Override
	public NanoOrd decode(ByteBuffer byteBuffer) throws IOException {
		// The length is one byte; a negative read returns null and leaves the breadcrumbs
		// unchanged.
		final int ordLen = byteBuffer.readByte();
		if (ordLen < 0) {
			return null;
		}
		breadCrumbs = new ArrayList<Integer>(ordLen);
		for (int i = 0; i < ordLen; i++) {
			breadCrumbs.add(byteBuffer.readUnsignedShort());
		}

		return this;
	}

}
