/*
 * opcol2av: the native side of com.ws.hb.entity.tutk.Opcol2AV.
 * G.711 A-law <-> 16-bit little-endian PCM (8 kHz mono), Speex narrowband <-> PCM (libspeex,
 * 160-sample frames), and an MP4 (ISO BMFF) writer for one H.264 track (Annex-B access units in,
 * avcC from the SPS/PPS given at open) and one AAC track (raw or ADTS frames in, esds).
 * Samples go to mdat as they come; the sample tables are kept in memory and moov is written on close.
 * The state is process-wide, as the Java class holds none: one recording and one Speex pair at a time.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <stdint.h>
#include <pthread.h>
#include <speex/speex.h>

#define JNI(ret, name) JNIEXPORT ret JNICALL Java_com_ws_hb_entity_tutk_Opcol2AV_##name

/* ---------- G.711 A-law ---------- */

static int16_t alaw_to_linear(uint8_t a)
{
    a ^= 0x55;
    int seg = (a >> 4) & 7;
    int t = (a & 0x0F) << 4;
    t = seg == 0 ? t + 8 : (t + 0x108) << (seg - 1);
    return (int16_t) ((a & 0x80) ? t : -t);
}

static uint8_t linear_to_alaw(int16_t pcm)
{
    int v = pcm >> 3, mask = 0xD5;
    if (v < 0) {
        mask = 0x55;
        v = -v - 1;
    }
    int seg = 0;
    while (seg < 8 && v > (0x20 << seg) - 1)
        seg++;
    if (seg >= 8)
        return (uint8_t) (0x7F ^ mask);
    int a = (seg << 4) | ((seg < 2 ? v >> 1 : v >> seg) & 0x0F);
    return (uint8_t) (a ^ mask);
}

static jbyteArray new_array(JNIEnv *env, const void *data, int len)
{
    jbyteArray out = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, out, 0, len, (const jbyte *) data);
    return out;
}

JNI(jbyteArray, g711aToPcm)(JNIEnv *env, jobject self, jbyteArray buf, jint len)
{
    uint8_t *in = malloc(len > 0 ? len : 1), *out = malloc(len > 0 ? 2 * len : 1);
    (*env)->GetByteArrayRegion(env, buf, 0, len, (jbyte *) in);
    for (int i = 0; i < len; i++) {
        int16_t s = alaw_to_linear(in[i]);
        out[2 * i] = (uint8_t) s;
        out[2 * i + 1] = (uint8_t) (s >> 8);
    }
    jbyteArray r = new_array(env, out, 2 * len);
    free(in);
    free(out);
    return r;
}

JNI(jbyteArray, pcmToG711a)(JNIEnv *env, jobject self, jbyteArray buf, jint len)
{
    int n = len / 2;
    uint8_t *in = malloc(len > 0 ? len : 1), *out = malloc(n > 0 ? n : 1);
    (*env)->GetByteArrayRegion(env, buf, 0, len, (jbyte *) in);
    for (int i = 0; i < n; i++)
        out[i] = linear_to_alaw((int16_t) (in[2 * i] | in[2 * i + 1] << 8));
    jbyteArray r = new_array(env, out, n);
    free(in);
    free(out);
    return r;
}

/* ---------- Speex narrowband ---------- */

#define SPX_FRAME 160
static void *spx_enc, *spx_dec;
static SpeexBits spx_enc_bits, spx_dec_bits;

JNI(void, initSpeex)(JNIEnv *env, jobject self)
{
    if (!spx_enc) {
        spx_enc = speex_encoder_init(&speex_nb_mode);
        speex_bits_init(&spx_enc_bits);
    }
    if (!spx_dec) {
        spx_dec = speex_decoder_init(&speex_nb_mode);
        speex_bits_init(&spx_dec_bits);
    }
}

JNI(void, destroySpeex)(JNIEnv *env, jobject self)
{
    if (spx_enc) {
        speex_encoder_destroy(spx_enc);
        speex_bits_destroy(&spx_enc_bits);
        spx_enc = NULL;
    }
    if (spx_dec) {
        speex_decoder_destroy(spx_dec);
        speex_bits_destroy(&spx_dec_bits);
        spx_dec = NULL;
    }
}

/* The whole 160-sample frames in buf, packed one after another into one Speex packet. */
JNI(jbyteArray, pcmToSpeex)(JNIEnv *env, jobject self, jbyteArray buf, jint len)
{
    Java_com_ws_hb_entity_tutk_Opcol2AV_initSpeex(env, self);
    int frames = len / (2 * SPX_FRAME);
    uint8_t *in = malloc(len > 0 ? len : 1);
    (*env)->GetByteArrayRegion(env, buf, 0, len, (jbyte *) in);
    speex_bits_reset(&spx_enc_bits);
    spx_int16_t pcm[SPX_FRAME];
    for (int f = 0; f < frames; f++) {
        for (int i = 0; i < SPX_FRAME; i++) {
            const uint8_t *p = in + 2 * (f * SPX_FRAME + i);
            pcm[i] = (spx_int16_t) (p[0] | p[1] << 8);
        }
        speex_encode_int(spx_enc, pcm, &spx_enc_bits);
    }
    free(in);
    if (frames == 0)
        return (*env)->NewByteArray(env, 0);
    int n = speex_bits_nbytes(&spx_enc_bits) + 1;
    char *out = malloc(n);
    n = speex_bits_write(&spx_enc_bits, out, n);
    jbyteArray r = new_array(env, out, n);
    free(out);
    return r;
}

/* Decodes every frame of the packet in buf, up to its terminator or end. */
JNI(jbyteArray, speexToPcm)(JNIEnv *env, jobject self, jbyteArray buf, jint len)
{
    Java_com_ws_hb_entity_tutk_Opcol2AV_initSpeex(env, self);
    char *in = malloc(len > 0 ? len : 1);
    (*env)->GetByteArrayRegion(env, buf, 0, len, (jbyte *) in);
    speex_bits_read_from(&spx_dec_bits, in, len);
    int cap = 8, frames = 0;
    spx_int16_t *pcm = malloc(cap * SPX_FRAME * sizeof(spx_int16_t));
    while (speex_bits_remaining(&spx_dec_bits) > 0) {
        if (frames == cap)
            pcm = realloc(pcm, (cap *= 2) * SPX_FRAME * sizeof(spx_int16_t));
        if (speex_decode_int(spx_dec, &spx_dec_bits, pcm + frames * SPX_FRAME) != 0)
            break;
        frames++;
    }
    int n = frames * SPX_FRAME;
    uint8_t *out = malloc(n > 0 ? 2 * n : 1);
    for (int i = 0; i < n; i++) {
        out[2 * i] = (uint8_t) pcm[i];
        out[2 * i + 1] = (uint8_t) (pcm[i] >> 8);
    }
    jbyteArray r = new_array(env, out, 2 * n);
    free(in);
    free(pcm);
    free(out);
    return r;
}

/* ---------- MP4 writer ---------- */

typedef struct {
    uint8_t *p;
    size_t len, cap;
} Buf;

static void put(Buf *b, const void *d, size_t n)
{
    if (b->len + n > b->cap) {
        b->cap = (b->len + n) * 2 + 256;
        b->p = realloc(b->p, b->cap);
    }
    memcpy(b->p + b->len, d, n);
    b->len += n;
}

static void u8(Buf *b, uint32_t v) { uint8_t c = (uint8_t) v; put(b, &c, 1); }
static void u16(Buf *b, uint32_t v) { u8(b, v >> 8); u8(b, v); }
static void u32(Buf *b, uint32_t v) { u16(b, v >> 16); u16(b, v); }
static void zeros(Buf *b, int n) { while (n-- > 0) u8(b, 0); }

/* Opens a box: its size is filled in by box_end from the offset returned here. */
static size_t box(Buf *b, const char *type)
{
    size_t at = b->len;
    u32(b, 0);
    put(b, type, 4);
    return at;
}

static size_t fullbox(Buf *b, const char *type, uint32_t version_flags)
{
    size_t at = box(b, type);
    u32(b, version_flags);
    return at;
}

static void box_end(Buf *b, size_t at)
{
    uint32_t n = (uint32_t) (b->len - at);
    uint8_t *p = b->p + at;
    p[0] = n >> 24; p[1] = n >> 16; p[2] = n >> 8; p[3] = n;
}

typedef struct {
    Buf sizes, offsets, sync; /* 32-bit big-endian entries */
    uint32_t count;
} Track;

static FILE *mp4;
static pthread_mutex_t mp4_lock = PTHREAD_MUTEX_INITIALIZER; /* video and audio arrive on two threads */
static uint32_t mdat_at, mdat_end;
static Buf sps, pps;
static int width, height, fps;
static Track video, audio;
static int aac_object = 2, aac_rate_index = 11, aac_channels = 1; /* AAC-LC, 8000 Hz, mono */
static const int aac_rates[] = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

static void write_sample(Track *t, const void *d, size_t n, int sync)
{
    pthread_mutex_lock(&mp4_lock);
    if (mp4) {
        fwrite(d, 1, n, mp4);
        if (sync)
            u32(&t->sync, t->count + 1);
        u32(&t->sizes, (uint32_t) n);
        u32(&t->offsets, mdat_end);
        mdat_end += (uint32_t) n;
        t->count++;
    }
    pthread_mutex_unlock(&mp4_lock);
}

/* Next Annex-B start code at or after i: returns its position, *sc its length (3 or 4). */
static int find_start(const uint8_t *d, int len, int i, int *sc)
{
    for (; i + 2 < len; i++) {
        if (d[i] == 0 && d[i + 1] == 0 && d[i + 2] == 1) {
            *sc = 3;
            if (i > 0 && d[i - 1] == 0) {
                *sc = 4;
                return i - 1;
            }
            return i;
        }
    }
    return -1;
}

/* One NAL unit without its start code and trailing zero bytes (a unit given with them has them dropped). */
static void set_nal(Buf *b, const uint8_t *d, int len)
{
    int sc = 0, at = find_start(d, len, 0, &sc);
    if (at == 0) {
        d += sc;
        len -= sc;
    }
    while (len > 0 && d[len - 1] == 0)
        len--;
    b->len = 0;
    put(b, d, len);
}

JNI(void, initMp4File)(JNIEnv *env, jobject self, jstring path, jbyteArray jsps, jint sps_len,
                       jbyteArray jpps, jint pps_len, jint w, jint h, jint rate)
{
    const char *name = (*env)->GetStringUTFChars(env, path, NULL);
    mp4 = fopen(name, "wb");
    (*env)->ReleaseStringUTFChars(env, path, name);
    if (!mp4)
        return;
    uint8_t *tmp = malloc(sps_len + pps_len + 1);
    (*env)->GetByteArrayRegion(env, jsps, 0, sps_len, (jbyte *) tmp);
    (*env)->GetByteArrayRegion(env, jpps, 0, pps_len, (jbyte *) tmp + sps_len);
    set_nal(&sps, tmp, sps_len);
    set_nal(&pps, tmp + sps_len, pps_len);
    free(tmp);
    width = w;
    height = h;
    fps = rate > 0 ? rate : 15;
    memset(&video, 0, sizeof video);
    memset(&audio, 0, sizeof audio);
    Buf head = {0};
    size_t at = box(&head, "ftyp");
    put(&head, "isom", 4);
    u32(&head, 512);
    put(&head, "isomiso2avc1mp41", 16);
    box_end(&head, at);
    mdat_at = (uint32_t) head.len;
    box(&head, "mdat");
    fwrite(head.p, 1, head.len, mp4);
    mdat_end = (uint32_t) head.len;
    free(head.p);
}

/* One access unit: its NAL units are stored with 4-byte lengths; one with an IDR slice is a sync sample.
 * flag (the caller passes 0) is not used: key frames are known from the NAL types. */
JNI(void, h264ToMp4)(JNIEnv *env, jobject self, jbyteArray buf, jint len, jint flag)
{
    if (!mp4 || len <= 0)
        return;
    uint8_t *d = malloc(len);
    (*env)->GetByteArrayRegion(env, buf, 0, len, (jbyte *) d);
    Buf s = {0};
    int idr = 0, sc, next_sc, at = find_start(d, len, 0, &sc);
    while (at >= 0) {
        int start = at + sc, next = find_start(d, len, start, &next_sc), end = next < 0 ? len : next;
        while (end > start && d[end - 1] == 0)
            end--;
        if (end > start) {
            idr |= (d[start] & 0x1F) == 5;
            u32(&s, (uint32_t) (end - start));
            put(&s, d + start, end - start);
        }
        at = next;
        sc = next_sc;
    }
    if (s.len > 0)
        write_sample(&video, s.p, s.len, idr);
    free(s.p);
    free(d);
}

/* One AAC frame, or ADTS frames whose headers are dropped (the first one gives the audio config). */
JNI(void, aacAppendMp4)(JNIEnv *env, jobject self, jbyteArray buf, jint len)
{
    if (!mp4 || len <= 0)
        return;
    uint8_t *d = malloc(len);
    (*env)->GetByteArrayRegion(env, buf, 0, len, (jbyte *) d);
    if (len < 7 || d[0] != 0xFF || (d[1] & 0xF6) != 0xF0) {
        write_sample(&audio, d, len, 0);
    } else {
        int i = 0;
        while (i + 7 <= len && d[i] == 0xFF && (d[i + 1] & 0xF6) == 0xF0) {
            const uint8_t *h = d + i;
            int head = (h[1] & 1) ? 7 : 9;
            int size = (h[3] & 3) << 11 | h[4] << 3 | h[5] >> 5;
            if (size < head || i + size > len)
                break;
            if (audio.count == 0) {
                aac_object = (h[2] >> 6) + 1;
                aac_rate_index = (h[2] >> 2) & 0x0F;
                aac_channels = (h[2] & 1) << 2 | h[3] >> 6;
            }
            write_sample(&audio, h + head, size - head, 0);
            i += size;
        }
    }
    free(d);
}

static void table(Buf *b, const char *type, const Buf *entries, uint32_t count)
{
    size_t at = fullbox(b, type, 0);
    u32(b, count);
    put(b, entries->p, entries->len);
    box_end(b, at);
}

static void track(Buf *m, Track *t, int id, uint32_t timescale, uint32_t delta, uint32_t movie_duration)
{
    int is_video = t == &video;
    size_t trak = box(m, "trak");
    size_t at = fullbox(m, "tkhd", 3);
    u32(m, 0); u32(m, 0); u32(m, id); u32(m, 0);
    u32(m, movie_duration);
    zeros(m, 8);
    u16(m, 0); u16(m, is_video ? 0 : 1); u16(m, is_video ? 0 : 0x0100); u16(m, 0);
    u32(m, 0x10000); u32(m, 0); u32(m, 0); u32(m, 0); u32(m, 0x10000); u32(m, 0); u32(m, 0); u32(m, 0); u32(m, 0x40000000);
    u32(m, is_video ? (uint32_t) width << 16 : 0);
    u32(m, is_video ? (uint32_t) height << 16 : 0);
    box_end(m, at);
    size_t mdia = box(m, "mdia");
    at = fullbox(m, "mdhd", 0);
    u32(m, 0); u32(m, 0); u32(m, timescale); u32(m, t->count * delta);
    u16(m, 0x55C4); /* "und" */
    u16(m, 0);
    box_end(m, at);
    at = fullbox(m, "hdlr", 0);
    u32(m, 0);
    put(m, is_video ? "vide" : "soun", 4);
    zeros(m, 12);
    put(m, is_video ? "VideoHandler" : "SoundHandler", 13);
    box_end(m, at);
    size_t minf = box(m, "minf");
    if (is_video) {
        at = fullbox(m, "vmhd", 1);
        zeros(m, 8);
    } else {
        at = fullbox(m, "smhd", 0);
        zeros(m, 4);
    }
    box_end(m, at);
    size_t dinf = box(m, "dinf");
    size_t dref = fullbox(m, "dref", 0);
    u32(m, 1);
    box_end(m, fullbox(m, "url ", 1));
    box_end(m, dref);
    box_end(m, dinf);
    size_t stbl = box(m, "stbl");
    size_t stsd = fullbox(m, "stsd", 0);
    u32(m, 1);
    if (is_video) {
        size_t avc1 = box(m, "avc1");
        zeros(m, 6); u16(m, 1);
        zeros(m, 16);
        u16(m, width); u16(m, height);
        u32(m, 0x00480000); u32(m, 0x00480000); u32(m, 0); u16(m, 1);
        zeros(m, 32);
        u16(m, 0x18); u16(m, 0xFFFF);
        at = box(m, "avcC");
        u8(m, 1);
        u8(m, sps.len > 1 ? sps.p[1] : 66);
        u8(m, sps.len > 2 ? sps.p[2] : 0);
        u8(m, sps.len > 3 ? sps.p[3] : 30);
        u8(m, 0xFF); u8(m, 0xE1);
        u16(m, (uint32_t) sps.len); put(m, sps.p, sps.len);
        u8(m, 1);
        u16(m, (uint32_t) pps.len); put(m, pps.p, pps.len);
        box_end(m, at);
        box_end(m, avc1);
    } else {
        size_t mp4a = box(m, "mp4a");
        zeros(m, 6); u16(m, 1);
        zeros(m, 8);
        u16(m, aac_channels); u16(m, 16); u32(m, 0);
        u32(m, timescale << 16);
        at = fullbox(m, "esds", 0);
        u8(m, 3); u8(m, 25); u16(m, 0); u8(m, 0);           /* ES_Descriptor */
        u8(m, 4); u8(m, 17); u8(m, 0x40); u8(m, 0x15);       /* DecoderConfig: AAC, audio stream */
        u8(m, 0); u16(m, 0x1800); u32(m, 0); u32(m, 0);
        u8(m, 5); u8(m, 2);                                 /* AudioSpecificConfig */
        u16(m, aac_object << 11 | aac_rate_index << 7 | aac_channels << 3);
        u8(m, 6); u8(m, 1); u8(m, 2);                       /* SLConfig */
        box_end(m, at);
        box_end(m, mp4a);
    }
    box_end(m, stsd);
    Buf e = {0};
    u32(&e, t->count); u32(&e, delta);
    table(m, "stts", &e, 1);
    if (is_video)
        table(m, "stss", &t->sync, t->sync.len / 4);
    e.len = 0;
    u32(&e, 1); u32(&e, 1); u32(&e, 1);
    table(m, "stsc", &e, 1);
    free(e.p);
    at = fullbox(m, "stsz", 0);
    u32(m, 0); u32(m, t->count);
    put(m, t->sizes.p, t->sizes.len);
    box_end(m, at);
    table(m, "stco", &t->offsets, t->count);
    box_end(m, stbl);
    box_end(m, minf);
    box_end(m, mdia);
    box_end(m, trak);
}

static void free_track(Track *t)
{
    free(t->sizes.p);
    free(t->offsets.p);
    free(t->sync.p);
    memset(t, 0, sizeof *t);
}

/* Ends mdat and writes moov with a track for each kind of sample written. */
JNI(void, closeMp4File)(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&mp4_lock);
    if (!mp4) {
        pthread_mutex_unlock(&mp4_lock);
        return;
    }
    uint32_t rate = aac_rates[aac_rate_index < 13 ? aac_rate_index : 11];
    uint32_t video_ms = (uint32_t) ((uint64_t) video.count * 1000 / fps);
    uint32_t audio_ms = (uint32_t) ((uint64_t) audio.count * 1024 * 1000 / rate);
    Buf m = {0};
    size_t moov = box(&m, "moov");
    size_t at = fullbox(&m, "mvhd", 0);
    u32(&m, 0); u32(&m, 0); u32(&m, 1000);
    u32(&m, video_ms > audio_ms ? video_ms : audio_ms);
    u32(&m, 0x10000); u16(&m, 0x0100); zeros(&m, 10);
    u32(&m, 0x10000); u32(&m, 0); u32(&m, 0); u32(&m, 0); u32(&m, 0x10000); u32(&m, 0); u32(&m, 0); u32(&m, 0); u32(&m, 0x40000000);
    zeros(&m, 24);
    u32(&m, 3);
    box_end(&m, at);
    if (video.count)
        track(&m, &video, 1, 90000, 90000 / fps, video_ms);
    if (audio.count)
        track(&m, &audio, 2, rate, 1024, audio_ms);
    box_end(&m, moov);
    fwrite(m.p, 1, m.len, mp4);
    uint8_t size[4] = {(mdat_end - mdat_at) >> 24, (mdat_end - mdat_at) >> 16, (mdat_end - mdat_at) >> 8, mdat_end - mdat_at};
    fseek(mp4, mdat_at, SEEK_SET);
    fwrite(size, 1, 4, mp4);
    fclose(mp4);
    mp4 = NULL;
    free(m.p);
    free_track(&video);
    free_track(&audio);
    aac_object = 2;
    aac_rate_index = 11;
    aac_channels = 1;
    pthread_mutex_unlock(&mp4_lock);
}
