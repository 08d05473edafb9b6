/*
 * Converts one control slot value to and from a tagged format: a one-byte type tag, then a payload
 * whose size depends on the tag, or no payload for the NaN, ignore and withdraw markers. The
 * constructor splits a BValue into a plain value and a status. encode lets a null, disabled or
 * down status override the value, and otherwise picks the narrowest integer tag that fits. decode
 * restores only the value, turning markers into null or short strings, and NanoCtrlSlotArray
 * collects these per element.
 */
package com.honeywell.irmnano.protocol;

import com.honeywell.irmnano.util.BIrmStatusNumeric;

import java.io.IOException;
import java.util.logging.Logger;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;

public class NanoCtrlSlotValue implements NanoProtocolElement
{
  /*-
  class NanoCtrlSlotValue
  {
      unsigned         r_slot_type  // requires converter
      one-of
      {
          signed  8  int8_val; // non standard encoding
          signed 16 int16_val; // non standard encoding
          signed 32 int32_val; // non standard encoding
          signed 64 int64_val; // non standard encoding
          float  single_val;
          double float;
          unsigned 32 uint32_val; // non standard encoding

          // states, no value follows
          withdraw, // see commands_fs.h, there is "FIELD_MAKE_TYPE_2( field_set, withdraw,  0xFC)"
          ignore,
          nan
      }
  }
  */
  NanoCtrlSlotValue()
  {
  }

  NanoCtrlSlotValue(BValue value)
  {
    // A null value gets null status, so encode writes the NaN marker and never touches the missing
    // value.
    if (value == null )
    {
      this.value = null;
      this.status = BStatus.nullStatus;
    }
    else
    {
      // Tested before the generic BStatusValue case, so for such a value its getValueInDataFormat
      // result is what gets encoded.
      if (value instanceof BIrmStatusNumeric)
      {
        this.value = ((BIrmStatusNumeric) value).getValueInDataFormat();
        this.status =  ((BIrmStatusNumeric) value).getStatus();
      }
      else if (value instanceof BStatusValue)
      {
        this.value = ((BStatusValue) value).getValueValue();
        this.status =  ((BStatusValue) value).getStatus();
      }

      else
      {
        // Plain values carry no status of their own and are treated as ok, so encode picks a tag
        // from their type.
        this.value = value;
        this.status =  BStatus.ok;
      }

    }
  }


  @Override
  public void encode(ByteBuffer byteBuffer)
  {
    // The status checks come before any type check, so a null, disabled or down status wins even
    // when a value is present.
    if (this.status.isNull())
    {
      // unexpected status for LOO value
      byteBuffer.writeByte(DDCV_NAN);
    }
    else if (this.status.isDisabled())
    {
      byteBuffer.writeByte(DDCV_IGNORE);

    }
    else if (this.status.isDown())
    {
      byteBuffer.writeByte(DDCV_WITHDRAW);
    }

    else
    {


      if (this.value.getType() == BInteger.TYPE)
      {
        encodeInteger(byteBuffer, ((BInteger) this.value).getInt());
      }
      else if (this.value.getType() == BLong.TYPE)
      {
        encodeLong(byteBuffer, ((BLong) this.value).getLong());
      }
      else if (this.value.getType() == BFloat.TYPE)
      {
        byteBuffer.writeByte(DDCV_FLOAT);
        byteBuffer.writeFloat(((BFloat) this.value).getFloat());
      }
      else if (this.value.getType() == BDouble.TYPE)
      {
        byteBuffer.writeByte(DDCV_FLOAT);
        // A double is sent under the float tag, narrowed to single precision, so decode gives back
        // a BFloat.
        byteBuffer.writeFloat((float) ((BDouble) this.value).getFloat());
      }
      else if (this.value.getType() == BBoolean.TYPE)
      {
        byteBuffer.writeByte(DDCV_INT_8);
        // Booleans are sent as an 8-bit integer 1 or 0 and come back from decode as a BInteger,
        // not a BBoolean.
        byteBuffer.writeByte(((BBoolean) this.value).getBoolean() == true ? 1 : 0);
      }
      else if (this.value.getType() == BDynamicEnum.TYPE)
      {
        encodeInteger(byteBuffer, ((BDynamicEnum) this.value).getOrdinal());
      }
      else
      {
        // unexpected status for LOO value
        byteBuffer.writeByte(DDCV_NAN);
        LOG.severe("Value Type encoding failed (unknown type): " + this.value.getType());
      }
    }
  }

  @Override
  public NanoCtrlSlotValue decode(ByteBuffer byteBuffer) throws IOException
  {
    int slotValueType = byteBuffer.readUnsignedByte();
    switch (slotValueType)
    {
      case DDCV_INT_8:
        this.value = BInteger.make(byteBuffer.readByte());
        break;
      case DDCV_INT_16:
        this.value = BInteger.make(byteBuffer.readShort());
        break;
      case DDCV_INT_32:
        this.value = BInteger.make(byteBuffer.readInt());
        break;
      case DDCV_INT_64:
        this.value = BLong.make(byteBuffer.readLong());
        break;
      case DDCV_FLOAT:
        float f = byteBuffer.readFloat();
        // A NaN float or double leaves value null, the same result as the NaN marker.
        if (!Float.isNaN(f))
        {
          this.value = BFloat.make(f);
        }
        break;
      case DDCV_DOUBLE:
        double d = byteBuffer.readDouble();
        if (!Double.isNaN(d))
        {
          this.value = BDouble.make(d);
        }
        break;
      case DDCV_UINT_32:
        // The signed int that was read is masked to its low 32 bits, so the bits of 3000000000
        // written by encodeLong come back as 3000000000 rather than -1294967296.
        this.value = BLong.make((int) byteBuffer.readInt() & 0xFFFFFFFFL);
        break;
        // NAN val, no value is returned
      case DDCV_NAN: break;
      // states, no value follows
      case DDCV_WITHDRAW: this.value = BString.make("w"); break;
      // Withdraw and ignore decode to the strings "w" and "i"; the status is not restored.
      case DDCV_IGNORE: this.value = BString.make("i"); break;
      default:
        throw new IOException("unknown data type: " + slotValueType);
    }
    return this;
  }

  public BValue getValue()
  {
    return this.value;
  }

  /**
   * Chooses the smallest signed width: 100 is sent as tag 0 plus one byte, 1000 as tag 1 plus two
   * bytes, and 70000 as tag 2 plus four bytes.
   */
  private void encodeInteger(ByteBuffer byteBuffer,  int  val)
  {
    if ((val >= MIN_INT8) && (val <= MAX_INT8))
    {
      byteBuffer.writeByte(DDCV_INT_8);
      byteBuffer.writeByte(val);
    }
    else if ((val >= MIN_INT16) && (val <= MAX_INT16))
    {
      byteBuffer.writeByte(DDCV_INT_16);
      byteBuffer.writeShort(val);
    }
    else
    {
      byteBuffer.writeByte(DDCV_INT_32);
      byteBuffer.writeInt(val);
    }

  }

  /**
   * Values in int range go through encodeInteger. 3000000000 lies above int range but within
   * unsigned 32 bits, so it gets the UINT_32 tag. Anything else, such as -3000000000, takes tag 3
   * and eight bytes.
   */
  private void encodeLong(ByteBuffer byteBuffer,  long  val)
  {
    if ((val >= MIN_INT32) && (val <= MAX_INT32))
    {
      encodeInteger(byteBuffer, (int) val);
    }
    else if ((val >= MIN_UINT32) && (val <= MAX_UINT32))
    {
      byteBuffer.writeByte(DDCV_UINT_32);
      byteBuffer.writeInt( (int)val);
    }
    else
    {
      byteBuffer.writeByte(DDCV_INT_64);
      byteBuffer.writeLong(val);
    }

  }


  private BValue value;
  private BStatus status;

  private static final int DDCV_INT_8    = 0;
  private static final int DDCV_INT_16   = 1;
  private static final int DDCV_INT_32   = 2;
  private static final int DDCV_INT_64   = 3;
  private static final int DDCV_FLOAT    = 4;
  private static final int DDCV_DOUBLE   = 5;
  private static final int DDCV_UINT_32  = 6;

    // states, no value follows
  private static final int DDCV_WITHDRAW = 0xfc;
  private static final int DDCV_IGNORE   = 0xfd;
  private static final int DDCV_NAN      = 0xfe;

  private static final int MAX_INT8 =  127;
  private static final int MIN_INT8 =  -128;
  private static final int MAX_INT16 =  32767;
  private static final int MIN_INT16 =  -32768;

  private static final int MIN_INT32 =  -2147483648;
  private static final int MAX_INT32 =  2147483647;
  private static final int MIN_UINT32 =  0;
  private static final long MAX_UINT32 =  4294967295L;
  private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");

}
