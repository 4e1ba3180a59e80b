/*
 * Parses an MPEG program stream: sniff checks that the input opens with a pack header, and read
 * does one unit of work per call, returning 0 to be called again, 1 after writing a seek target
 * into the PositionHolder, or -1 at the end. When the input length is known, read first runs a
 * duration pass in durationReader, visiting the tail and then the head for the last and first SCR
 * values. It then publishes a seek map once, skips pack and system headers, and hands each PES
 * packet to a per-stream reader in pesReaders. seek resets the shared timestampAdjuster, the
 * seeker target and every reader.
 */
package app.core2;

import android.util.SparseArray;

import com.google.android.gms.internal.ads.zzcc;

public final class PsExtractor implements Extractor
{
    public ExtractorOutput output;
    public final TimestampAdjuster timestampAdjuster;
    /**
     * Shared scratch buffer: holds the 4-byte start code peek, header fields, and a whole PES
     * packet when one is read; its limit is widened back after each packet.
     */
    public final ParsableByteArray packetBuffer;
    /**
     * PES readers keyed by stream id, the low byte of the start code; a stream with no entry has
     * its packets skipped.
     */
    public final SparseArray pesReaders;
    public boolean foundAudio;
    public boolean foundVideo;
    /**
     * Input position where the most recently created reader's stream was first seen; it bounds the
     * track search once both audio and video are found.
     */
    public long firstPesPosition;
    public final PsDurationReader durationReader;
    /**
     * Set on the first read after the duration pass, so the seek map is output once.
     */
    public boolean seekMapSent;
    public Seeker seeker;
    /**
     * Once true, no new readers are created and endTracks has been called.
     */
    public boolean tracksLocked;

    public PsExtractor()
    {
        TimestampAdjuster obj = new TimestampAdjuster();
        timestampAdjuster = obj;
        packetBuffer = new ParsableByteArray(4096);
        pesReaders = new SparseArray();
        durationReader = new PsDurationReader();
    }

    /**
     * Peeks the 14 fixed bytes of a pack header and accepts only if the start code and fixed
     * marker bits match, then skips the stuffing bytes and requires the next three bytes to be a
     * 0x000001 start code prefix.
     */
    @Override
    public final boolean sniff(ExtractorInput input)
    {
        int i = 14;
        byte[] scratch = new byte[i];
        DefaultExtractorInput input2 = (DefaultExtractorInput) input;
        input2.peekFully(scratch, 0, i, false);
        i = scratch[0];
        i = i & 255;
        i = i << 24;
        int y = scratch[1];
        y = y & 255;
        y = y << 16;
        int j = scratch[2];
        j = j & 255;
        j = j << 8;
        int k = scratch[3];
        k = k & 255;
        // The first four bytes, big-endian, must equal 442 (0x000001BA), the pack start code also
        // handled in read.
        if((i | y | j | k) != 442)
        {
            return false;
        }
        // Masking with 0xC4 must leave 0x44: top two bits 01 plus one set marker bit; any other
        // layout is rejected.
        i = scratch[4];
        i = i & 196;
        i = i == 68 ? 1 : 0;
        if(i == 0)
        {
            return false;
        }
        // Bytes 6, 8, 9 and 12 each carry marker bits that must be set; any clear bit fails the
        // sniff.
        i = scratch[6];
        i = i & 4;
        i = i == 4 ? 1 : 0;
        if(i == 0)
        {
            return false;
        }
        i = scratch[8];
        i = i & 4;
        i = i == 4 ? 1 : 0;
        if(i == 0)
        {
            return false;
        }
        i = scratch[9];
        i = i & 1;
        i = i == 1 ? 1 : 0;
        if(i == 0)
        {
            return false;
        }
        i = scratch[12];
        i = i & 3;
        i = i == 3 ? 1 : 0;
        if(i == 0)
        {
            return false;
        }
        // The low three bits of byte 13 give the stuffing length; for example 0xFA skips 2 bytes
        // before the next start code is peeked.
        i = scratch[13];
        i = i & 7;
        input2.advancePeekPosition(i, false);
        input2.peekFully(scratch, 0, 3, false);
        i = scratch[0];
        i = i & 255;
        i = i << 16;
        y = scratch[1];
        y = y & 255;
        y = y << 8;
        i |= y;
        y = scratch[2];
        y = y & 255;
        i |= y;
        // Only the three-byte prefix is checked, so any stream id may follow.
        return i == 1;
    }

    @Override
    public final void init(ExtractorOutput output)
    {
        this.output = output;
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder positionHolder)
        throws zzcc
    {
        com.google.android.gms.internal.ads.j0_2.k(output);
        long length = input.getLength();
        int seekResult = 1;
        int result = 0;
        // -9223372036854775807L marks an unset time (the TIME_UNSET of the warning below)
        // throughout; scrValue stays unset when no SCR is found.
        long scrValue = -9223372036854775807L;
        long position = 0L;
        // The duration pass runs only for inputs of known length; with unknown length parsing
        // starts at once and the duration stays unset.
        if(length != -1L)
        {
            PsDurationReader durationReader = this.durationReader;
            // Each call does one step: find the last SCR, then the first SCR, then compute the
            // duration and call finishReadDuration; a step that needs another position sets
            // positionHolder and returns 1.
            if(! durationReader.isDurationReadFinished)
            {
                if(durationReader.isLastScrValueRead)
                {
                    // With no last SCR no duration can be formed, so the pass ends without looking
                    // for the first one.
                    if(durationReader.lastScrValue == -9223372036854775807L)
                    {
                        durationReader.finishReadDuration(input);
                        return result;
                    }
                    if(durationReader.isFirstScrValueRead)
                    {
                        long firstScrValue = durationReader.firstScrValue;
                        // The duration is the difference of the two SCRs after both pass through
                        // the same adjuster; if the last adjusts to less than the first, the
                        // negative result is logged and replaced by the unset value.
                        if(firstScrValue != -9223372036854775807L)
                        {
                            TimestampAdjuster adjuster = durationReader.scrTimestampAdjuster;
                            long firstTimeUs = adjuster.adjustTsTimestamp(firstScrValue);
                            long durationUs = adjuster.adjustTsTimestamp(durationReader.lastScrValue) - firstTimeUs;
                            durationReader.durationUs = durationUs;
                            if(durationUs < 0L)
                            {
                                LogUtil.warn("PsDurationReader", "Invalid duration: " + durationUs + ". Using TIME_UNSET instead.");
                                durationReader.durationUs = -9223372036854775807L;
                            }
                        }
                        // Returns 0 once finishReadDuration has run.
                        durationReader.finishReadDuration(input);
                        return result;
                    }
                    // Search the start of the stream for the first pack header's SCR.
                    int searchLength = (int) Math.min(20000L, input.getLength());
                    // The head search must start at position 0; from anywhere else it asks for a
                    // seek to 0 (position is still 0L here) and returns 1.
                    if(input.getPosition() != 0L)
                    {
                        positionHolder.position = position;
                    }
                    else
                    {
                        // Peeks up to 20000 bytes from the start into the reader's own buffer; a
                        // 5000-byte file gives a 5000-byte window.
                        durationReader.packetBuffer.reset(searchLength);
                        input.resetPeekPosition();
                        byte[] data = durationReader.packetBuffer.data;
                        ((DefaultExtractorInput) input).peekFully(data, 0, searchLength, false);
                        ParsableByteArray buffer = durationReader.packetBuffer;
                        int searchPosition = buffer.position;
                        int limit = buffer.limit;
                        // Scans forward for the first pack start code whose SCR parses; start
                        // codes whose SCR reads as unset are passed over.
                        for(; searchPosition < limit - 3; searchPosition++)
                        {
                            if(PsDurationReader.peekIntAtPosition(buffer.data, searchPosition) == 442)
                            {
                                buffer.setPosition(searchPosition + 4);
                                long scr = PsDurationReader.readScrValueFromPack(buffer);
                                if(scr != -9223372036854775807L)
                                {
                                    scrValue = scr;
                                    break;
                                }
                            }
                        }
                        // Stored even when unset, so the next call moves on to the duration step.
                        durationReader.firstScrValue = scrValue;
                        durationReader.isFirstScrValueRead = true;
                        // The data was peeked at the current position, so no seek is needed and
                        // the call returns 0.
                        seekResult = 0;
                    }
                }
                else
                {
                    // Search the end of the stream for the last pack header's SCR.
                    long inputLength = input.getLength();
                    int searchLength = (int) Math.min(20000L, inputLength);
                    // The tail window covers the last min(20000, length) bytes; for length 50000
                    // it starts at 30000, and the input is first sent there through
                    // positionHolder.
                    position = inputLength - searchLength;
                    if(input.getPosition() == position)
                    {
                        durationReader.packetBuffer.reset(searchLength);
                        input.resetPeekPosition();
                        byte[] data = durationReader.packetBuffer.data;
                        ((DefaultExtractorInput) input).peekFully(data, 0, searchLength, false);
                        ParsableByteArray buffer = durationReader.packetBuffer;
                        int start = buffer.position;
                        // Scans backward from the last position with four bytes left, so the
                        // latest pack header with a parsable SCR wins.
                        for(int searchPosition = buffer.limit - 4; searchPosition >= start; searchPosition--)
                        {
                            if(PsDurationReader.peekIntAtPosition(buffer.data, searchPosition) == 442)
                            {
                                buffer.setPosition(searchPosition + 4);
                                long scr = PsDurationReader.readScrValueFromPack(buffer);
                                if(scr != -9223372036854775807L)
                                {
                                    scrValue = scr;
                                    break;
                                }
                            }
                        }
                        durationReader.lastScrValue = scrValue;
                        durationReader.isLastScrValueRead = true;
                        seekResult = 0;
                    }
                    else
                    {
                        positionHolder.position = position;
                    }
                }
                // 1 when positionHolder was set, 0 otherwise.
                result = seekResult;
                return result;
            }
        }

        // The seek map is sent once: a TimestampSeeker when the duration pass found a duration,
        // else an unseekable map carrying the unset duration.
        if(! this.seekMapSent)
        {
            this.seekMapSent = true;
            PsDurationReader durationReader = this.durationReader;
            long durationUs = durationReader.durationUs;
            if(durationUs != -9223372036854775807L)
            {
                TimestampSeeker timestampSeeker = new TimestampSeeker(durationReader.scrTimestampAdjuster, durationUs, length);
                this.seeker = timestampSeeker;
                output.seekMap((SeekMap) timestampSeeker.seekMap);
            }
            else
            {
                output.seekMap(new UnseekableSeekMap(durationUs, 0L));
            }
        }

        Seeker seeker = this.seeker;
        // While a seek is pending the seeker drives reading, and packet parsing below is skipped.
        if(seeker != null && seeker.isSeeking())
        {
            return seeker.handlePendingSeek(input, positionHolder);
        }
        // Peeking restarts at the read position, the start of the next unit.
        input.resetPeekPosition();
        long bytesLeft;
        if(length != -1L)
        {
            bytesLeft = length - input.getPeekPosition();
        }
        else
        {
            bytesLeft = -1L;
        }
        // Fewer than four bytes left, or a failed peek of four, ends the stream with -1.
        if(bytesLeft != -1L && bytesLeft < 4L)
        {
            return -1;
        }
        if(! input.peekFully(this.packetBuffer.data, 0, 4, true))
        {
            return -1;
        }
        this.packetBuffer.setPosition(0);
        // Four bytes read big-endian; for example 00 00 01 E0 gives 480, prefix 1 in the top 24
        // bits and stream id 0xE0.
        int startCode = this.packetBuffer.readInt();
        // Program end code
        if(startCode == 441)
        {
            return -1;
        }
        // Pack header: skip it together with its stuffing bytes
        if(startCode == 442)
        {
            byte[] data = this.packetBuffer.data;
            DefaultExtractorInput defaultInput = (DefaultExtractorInput) input;
            defaultInput.peekFully(data, 0, 10, false);
            this.packetBuffer.setPosition(9);
            // The 4 bytes already peeked plus the 10 peeked here reach byte 13 of the pack header,
            // whose low three bits are the stuffing length; the skip is 14 plus that, so 0xF9
            // skips 15.
            defaultInput.skipFully((this.packetBuffer.readUnsignedByte() & 7) + 14);
            return 0;
        }
        // System header
        if(startCode == 443)
        {
            byte[] data = this.packetBuffer.data;
            DefaultExtractorInput defaultInput = (DefaultExtractorInput) input;
            defaultInput.peekFully(data, 0, 2, false);
            this.packetBuffer.setPosition(0);
            // The 2 bytes after the start code give the header length; skipping it plus 6 (start
            // code and length field) lands on the next unit, so 12 skips 18.
            defaultInput.skipFully(this.packetBuffer.readUnsignedShort() + 6);
            return 0;
        }
        // Not a start code prefix: advance by one byte
        if(startCode >> 8 != 1)
        {
            ((DefaultExtractorInput) input).skipFully(1);
            // Without a 0x000001 prefix the parser resyncs one byte at a time.
            return 0;
        }
        int streamId = startCode & 0xff;
        PesReader pesReader = (PesReader) this.pesReaders.get(streamId);
        if(! this.tracksLocked)
        {
            if(pesReader == null)
            {
                ElementaryStreamReader streamReader = null;
                // Readers are chosen by stream id: 189 gets an AC-3 reader, ids 192 to 223 (top
                // three bits 110) an MPEG audio reader, ids 224 to 239 (top four bits 1110) an
                // H.262 reader; any other id gets no reader.
                if(streamId == 189)
                {
                    streamReader = new Ac3Reader(null);
                    this.foundAudio = true;
                    this.firstPesPosition = input.getPosition();
                }
                else if((streamId & 0xe0) != 192)
                {
                    if((streamId & 0xf0) == 224)
                    {
                        streamReader = new H262Reader(null);
                        this.foundVideo = true;
                        this.firstPesPosition = input.getPosition();
                    }
                }
                else
                {
                    streamReader = new MpegAudioReader(null);
                    this.foundAudio = true;
                    this.firstPesPosition = input.getPosition();
                }
                if(streamReader != null)
                {
                    // Each new reader creates its tracks on output and is stored so later packets
                    // of the stream reuse it.
                    TrackIdGenerator idGenerator = new TrackIdGenerator(Integer.MIN_VALUE, streamId, 256);
                    streamReader.createTracks(output, idGenerator);
                    pesReader = new PesReader(streamReader, this.timestampAdjuster);
                    this.pesReaders.put(streamId, pesReader);
                }
            }
            // The track search ends 8192 bytes past firstPesPosition once both audio and video
            // were found, otherwise after 1048576 bytes; passing that point locks tracks and calls
            // endTracks.
            long maxSearchPosition = this.foundAudio && this.foundVideo ? this.firstPesPosition + 8192L : 1048576L;
            if(input.getPosition() > maxSearchPosition)
            {
                this.tracksLocked = true;
                output.endTracks();
            }
        }
        byte[] data = this.packetBuffer.data;
        DefaultExtractorInput defaultInput = (DefaultExtractorInput) input;
        defaultInput.peekFully(data, 0, 2, false);
        this.packetBuffer.setPosition(0);
        // The length field plus the 6 bytes of start code and length gives the whole packet size.
        int packetLength = this.packetBuffer.readUnsignedShort() + 6;
        if(pesReader == null)
        {
            defaultInput.skipFully(packetLength);
        }
        else
        {
            // The whole packet is read into packetBuffer; position 6 is the first byte after the
            // start code and length.
            this.packetBuffer.reset(packetLength);
            defaultInput.readFully(this.packetBuffer.data, 0, packetLength, false);
            this.packetBuffer.setPosition(6);
            ParsableByteArray packet = this.packetBuffer;
            // Three header bytes: the first is skipped, the second holds the PTS and DTS flags in
            // its top two bits, and the third is the header data length.
            packet.readBytes(pesReader.pesScratch.data, 0, 3);
            pesReader.pesScratch.setPosition(0);
            pesReader.pesScratch.skipBits(8);
            pesReader.ptsFlag = pesReader.pesScratch.readBit();
            pesReader.dtsFlag = pesReader.pesScratch.readBit();
            pesReader.pesScratch.skipBits(6);
            ParsableBitArray pesScratch = pesReader.pesScratch;
            int headerDataLength = pesScratch.readBits(8);
            // The optional header fields are copied into pesScratch, from which PTS and DTS are
            // read.
            packet.readBytes(pesScratch.data, 0, headerDataLength);
            pesReader.pesScratch.setPosition(0);
            long timeUs = 0L;
            // Without a PTS the packet is passed on with time 0.
            if(pesReader.ptsFlag)
            {
                pesReader.pesScratch.skipBits(4);
                long pts32 = pesReader.pesScratch.readBits(3);
                pesReader.pesScratch.skipBits(1);
                // The 33-bit PTS is split into 3, 15 and 15 bits with a marker bit after each, and
                // joined below.
                int pts29 = pesReader.pesScratch.readBits(15) << 15;
                pesReader.pesScratch.skipBits(1);
                long pts14 = pesReader.pesScratch.readBits(15);
                pesReader.pesScratch.skipBits(1);
                // Only the first DTS after the reader is created or after a seek goes to the
                // adjuster, ahead of the PTS, and its result is discarded; seek clears
                // seenFirstDts.
                if(! pesReader.seenFirstDts && pesReader.dtsFlag)
                {
                    pesReader.pesScratch.skipBits(4);
                    long dts32 = (long) pesReader.pesScratch.readBits(3) << 30;
                    pesReader.pesScratch.skipBits(1);
                    int dts29 = pesReader.pesScratch.readBits(15) << 15;
                    pesReader.pesScratch.skipBits(1);
                    long dts14 = pesReader.pesScratch.readBits(15);
                    pesReader.pesScratch.skipBits(1);
                    pesReader.timestampAdjuster.adjustTsTimestamp(dts29 | dts32 | dts14);
                    pesReader.seenFirstDts = true;
                }
                // Parts 1, 0 and 5 give 1<<30 | 5 = 1073741829 before adjustment.
                long pts = pts32 << 30 | pts29 | pts14;
                timeUs = pesReader.timestampAdjuster.adjustTsTimestamp(pts);
            }
            // The rest of the packet goes to the stream reader between packetStarted and
            // packetFinished.
            pesReader.elementaryStreamReader.packetStarted(timeUs, 4);
            pesReader.elementaryStreamReader.consume(packet);
            pesReader.elementaryStreamReader.packetFinished(false);
            ParsableByteArray buffer = this.packetBuffer;
            // The limit goes back to the full array length, since the reset above sized it to this
            // packet.
            buffer.setLimit(buffer.data.length);
        }
        return 0;
    }

    /**
     * Moves parsing to a new point: l2 goes to the adjuster and the seeker, and every stream
     * reader drops its partial state and waits for a new first DTS.
     */
    @Override
    public final void seek(long l, long l2)
    {
        TimestampAdjuster adjuster = this.timestampAdjuster;
        long value = adjuster.getTimestampOffsetUs();
        long l3 = -9223372036854775807L;
        int i = (value > l3 ? 1 : (value == l3 ? 0 : -1));
        // The adjuster is reset to l2 when it has no offset yet, or when its first sample time is
        // set, nonzero and differs from l2; otherwise its state is kept.
        if(i != 0)
        {
            long l4 = adjuster.getFirstSampleTimestampUs();
            i = (l4 > l3 ? 1 : (l4 == l3 ? 0 : -1));
            if(i != 0)
            {
                int i2 = 0;
                i = (l4 > i2 ? 1 : (l4 == i2 ? 0 : -1));
                if(i != 0)
                {
                    i = (l4 > l2 ? 1 : (l4 == l2 ? 0 : -1));
                    if(i != 0)
                    {
                        adjuster.reset(l2);
                    }
                }
            }
        }
        else
        {
            adjuster.reset(l2);
        }
        Seeker seeker = this.seeker;
        if(seeker != null)
        {
            // The seeker exists only when a duration was found, and takes l2 as its target.
            seeker.setSeekTargetUs(l2);
        }
        int i10 = 0;
        SparseArray sparseArray2 = null;
        PesReader readerF = null;
        // Each reader clears seenFirstDts and resets its elementary stream reader.
        for(; i10 < (sparseArray2 = this.pesReaders).size(); i10++)
        {
            readerF = (PesReader) sparseArray2.valueAt(i10);
            readerF.seenFirstDts = false;
            readerF.elementaryStreamReader.seek();
        }
    }
}
