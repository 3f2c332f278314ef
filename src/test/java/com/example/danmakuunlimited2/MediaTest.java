/*
 * Checks the game's static audio and texture calls against an OBB zip that is built before each
 * launch. launchWithObb writes two uncompressed tunes and a PNG into the file that Device.obbFile
 * names, then launches the activity, so the archive is present when the game looks for it at
 * start. The tests call music_play, sound_load and load_png and then inspect the Robolectric
 * shadows of the game's MediaPlayer and SoundPool.
 */
package com.example.danmakuunlimited2;

import static com.example.danmakuunlimited2.Device.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MediaTest
{
    private DanmakuUnlimited2 game;

    private static void store(ZipOutputStream zip, String name, byte[] data) throws Exception
    {
        // A STORED entry needs its size and CRC set before putNextEntry, or ZipOutputStream
        // throws; the bytes also stay raw, so a descriptor offset points straight at the text.
        ZipEntry entry = new ZipEntry(name);
        CRC32 crc = new CRC32();
        crc.update(data);
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(data.length);
        entry.setCrc(crc.getValue());
        zip.putNextEntry(entry);
        zip.write(data);
    }

    /** The OBB zip in place before the start, with two tunes and an 8x4 PNG. */
    @Before
    public void launchWithObb() throws Exception
    {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The image is blank 8x4 ARGB; these dimensions are what texturesLoadFromObbZip expects
        // back.
        ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_ARGB), "png", png);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(Device.obbFile())))
        {
            store(zip, "music/title.ogg", "TITLE".getBytes(StandardCharsets.US_ASCII));
            store(zip, "music/boss.ogg", "BOSS!".getBytes(StandardCharsets.US_ASCII));
            // The PNG keeps the default compressed method; the test checks only its decoded size.
            zip.putNextEntry(new ZipEntry("textures/ship.png"));
            zip.write(png.toByteArray());
        }
        // The try block has closed the zip by now, so the game finds a complete archive when it
        // checks the OBB at start.
        game = Device.launch().get();
    }

    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void musicPlaysEntriesOfObbZip()
    {
        // Each data source is named by the five bytes that the player's descriptor points at.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            ByteBuffer bytes = ByteBuffer.allocate(5);
            try
            {
                new FileInputStream(fd).getChannel().read(bytes, offset);
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
            return new String(bytes.array(), StandardCharsets.US_ASCII);
        });
        // Every source gets a 1000 ms duration and no preparation delay, so playback can start
        // after a single idle.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer player = game._music;
        ShadowMediaPlayer shadow = shadowOf(player);
        assertTrue(logged("DanmakuUnlimited2").contains("OBB FILE EXISTS"));

        DanmakuUnlimited2.music_play("music/title.ogg", 0.5f, true);
        // Idling the main looper lets preparation and start complete before the asserts.
        idle();
        assertEquals(DataSource.toDataSource("TITLE"), shadow.getDataSource());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(0.5f, shadow.getLeftVolume(), 0f);

        DanmakuUnlimited2.music_play("music/boss.ogg", 1f, false);
        idle();
        assertEquals(DataSource.toDataSource("BOSS!"), shadow.getDataSource());
        assertTrue(player.isPlaying());
        assertFalse(player.isLooping());

        // A missing entry is only logged; the player keeps the previous source and its non-looping
        // setting.
        DanmakuUnlimited2.music_play("music/none.ogg", 0.5f, true);
        assertTrue(logged("DanmakuUnlimited2").contains("MUSIC FILE NOT FOUND: music/none.ogg"));
        assertEquals(DataSource.toDataSource("BOSS!"), shadow.getDataSource());
        assertFalse(player.isLooping());

        DanmakuUnlimited2.music_pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadow.getState());
        DanmakuUnlimited2.music_resume();
        assertTrue(player.isPlaying());
        DanmakuUnlimited2.music_volume(0.25f);
        assertEquals(0.25f, shadow.getRightVolume(), 0f);
        DanmakuUnlimited2.music_stop();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadow.getState());
    }

    @Test
    public void soundsLoadFromPathAndPlay()
    {
        // No file is written at this path; the shadow pool records playbacks by path, and the
        // asserts read them back.
        String path = game.getFilesDir() + "/sounds/shot.wav";

        int sound = DanmakuUnlimited2.sound_load(path);
        DanmakuUnlimited2.sound_play(sound, 0.75f);

        List<ShadowSoundPool.Playback> played = shadowOf(game._sounds).getPathPlaybacks(path);
        assertEquals(1, played.size());
        // One playback whose left volume is 0.75 shows that sound_play passed the volume through.
        assertEquals(0.75f, played.get(0).leftVolume, 0f);
    }

    @Test
    public void texturesLoadFromObbZip() throws Exception
    {
        int texture = DanmakuUnlimited2.load_png("textures/ship.png", false, true);

        assertTrue(texture > 0);
        // Width and height come from the last loaded texture, so they are read right after
        // load_png.
        assertEquals(8, DanmakuUnlimited2.get_last_texture_width());
        assertEquals(4, DanmakuUnlimited2.get_last_texture_height());
    }
}
