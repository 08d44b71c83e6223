/*
 * Drives the flute listening quiz MIDlet through every screen and checks what each step shows and
 * what ends up in its record stores. Each test starts a fresh emulator, waits on the splash screen
 * and reaches the difficulty list with a key press. It then hands commands to commandAction on the
 * test thread, always after polling until the expected screen is current. Results are read back
 * from screen items, from the private lastNote field by reflection and from the records
 * themselves. restart keeps the stores, so later steps can check what survives a new MIDlet
 * instance.
 */
package TelbeRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet as MicroEmulator starts it for a phone, in process and headless, and drives it
 * through commandAction with the commands and screens of its own getters.
 */
public class MainTest {
    private main m;

    @Before
    public void start() throws Exception {
        // The memory record store is kept by the emulator, not on disk. The system app class
        // loader loads the MIDlet through the same loader as this test, which lets the cast on the
        // next line succeed.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "TelbeRex.main"});
        m = (main) MIDletBridge.getCurrentMIDlet();
    }

    /** Starts the MIDlet again in the same emulator, which keeps its record stores. */
    private void restart() {
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        // Proves that a second instance was really created, so the later checks read state
        // reloaded from the stores rather than fields left over from before.
        assertNotSame(m, MIDletBridge.getCurrentMIDlet());
        m = (main) MIDletBridge.getCurrentMIDlet();
    }

    private void shows(Displayable expected) throws InterruptedException {
        // Polls for up to 100 × 50 ms = 5 s, because screen changes made through the display may
        // take effect on the event thread after the call returns.
        for (int i = 0; i < 100 && m.getDisplay().getCurrent() != expected; i++) {
            Thread.sleep(50);
        }
        assertSame(expected, m.getDisplay().getCurrent());
    }

    private void ended() {
        // After an exit or cancel command the emulator no longer reports this instance as current,
        // which is how a test sees that the MIDlet ended.
        assertNotSame(m, MIDletBridge.getCurrentMIDlet());
    }

    private void act(Command command, Displayable displayable) throws InterruptedException {
        shows(displayable);
        // Called directly rather than through the emulator, so the handler runs on the test thread
        // and its effects are visible as soon as it returns.
        m.commandAction(command, displayable);
    }

    private DataInputStream record(String store, int id) throws Exception {
        // false means the store must already exist and is not created here. Record ids start at 1,
        // and the stores hold one value per record.
        RecordStore db = RecordStore.openRecordStore(store, false);
        byte[] b = db.getRecord(id);
        db.closeRecordStore();
        return new DataInputStream(new ByteArrayInputStream(b));
    }

    private String lastNote() throws Exception {
        // The note the MIDlet judges the next answer against. It is read by reflection because the
        // class exposes no getter for it.
        Field f = main.class.getDeclaredField("lastNote");
        f.setAccessible(true);
        return (String) f.get(m);
    }

    private void toList() throws Exception {
        shows(m.getSplashScreen());
        MIDletBridge.getMIDletAccess(m).getDisplayAccess().keyPressed(Canvas.KEY_NUM5);
        // The list is built on the event thread, so it is looked up only once it is shown.
        for (int i = 0; i < 100 && !(m.getDisplay().getCurrent() instanceof List); i++) {
            Thread.sleep(50);
        }
        shows(m.getList());
    }

    private void startRound(int level) throws Exception {
        // List entries are zero-based while levels run from 1 to 5, so level 3 selects entry 2.
        m.getList().setSelectedIndex(level - 1, true);
        act(m.getOkCommand(), m.getList());
        shows(m.getForm());
        assertEquals("Level: " + level, m.getStringItem().getText());
        assertEquals("Quiz:1 Please Listen", m.getStringItem1().getText());
    }

    private void answer(String note) throws Exception {
        m.getTextField().setString(note);
        act(m.getOkCommand1(), m.getForm());
    }

    private void storeSettings(String count, boolean wav) throws Exception {
        act(m.getSettingCommand(), m.getList());
        m.getTextField1().setString(count);
        // Entry 0 of the choice group is the sound flag kept as boolean record 2 of the settings
        // store. The quiz count is record 1.
        m.getChoiceGroup().setSelectedIndex(0, wav);
        act(m.getOkCommand2(), m.getSettingsForm());
        shows(m.getList());
    }

    @Test
    public void startShowsSplashThenListAndCreatesStores() throws Exception {
        assertEquals("Flute Listening Quiz", m.getSplashScreen().getTitle());
        toList();
        List list = m.getList();
        assertEquals("Choose Difficulty", list.getTitle());
        assertEquals(5, list.size());
        // Defaults written on first start: 20 quizzes, flag set, and one zero score per level
        // under record ids 1 to 5.
        assertEquals(20, record("telbeRexSettingDB", 1).readInt());
        assertTrue(record("telbeRexSettingDB", 2).readBoolean());
        for (int level = 1; level <= 5; level++) {
            assertEquals(0, record("highscoreDB", level).readInt());
        }
    }

    @Test
    public void quizRoundScoresAnswersAndEndsOnHighScoresAfterTheSetNumber() throws Exception {
        toList();
        // Three quizzes, so the third Next leads to the high score form.
        storeSettings("3", true);
        startRound(2);
        String note = lastNote();
        act(m.getRepeatCommand(), m.getForm());
        assertEquals(note, lastNote());
        assertEquals("Quiz:1 Please Listen", m.getStringItem1().getText());
        // An empty answer only prompts and is not counted, so the tally item stays empty.
        answer("");
        assertEquals("Plese enter note!", m.getStringItem1().getText());
        assertEquals("", m.getStringItem2().getText());
        answer(note);
        assertEquals("Right, It is " + note, m.getStringItem1().getText());
        assertEquals("1 / 3", m.getStringItem2().getText());
        assertEquals("Points: 10", m.getStringItem3().getText());
        act(m.getNextCommand(), m.getForm());
        assertEquals("Quiz:2 Please Listen", m.getStringItem1().getText());
        note = lastNote();
        // Prefixing the note guarantees a wrong answer while leaving the right one known for the
        // message.
        answer("x" + note);
        assertEquals("Wrong, It is " + note, m.getStringItem1().getText());
        assertEquals("1 / 3", m.getStringItem2().getText());
        act(m.getNextCommand(), m.getForm());
        assertEquals("Quiz:3 Please Listen", m.getStringItem1().getText());
        // A right answer after a wrong one earns the base 10 again, giving 10 + 0 + 10 = 20.
        answer(lastNote());
        assertEquals("Points: 20", m.getStringItem3().getText());
        act(m.getNextCommand(), m.getForm());
        shows(m.getHsForm());
        assertEquals("20", m.getHsStringItem2().getText());
    }

    @Test
    public void rewardsGrowOnARunAndFallBackAfterAWrongAnswer() throws Exception {
        toList();
        startRound(5);
        // Consecutive right answers earn 10, 14, 19 and 26, so the totals run 10, 24, 43, 69.
        String[] points = {"Points: 10", "Points: 24", "Points: 43", "Points: 69"};
        for (int i = 0; i < points.length; i++) {
            answer(lastNote());
            assertEquals(points[i], m.getStringItem3().getText());
            act(m.getNextCommand(), m.getForm());
        }
        answer("x");
        act(m.getNextCommand(), m.getForm());
        // After the wrong answer the reward starts again at 10, so 69 + 10 = 79. Five right
        // answers out of the default 20 give 5 / 20.
        answer(lastNote());
        assertEquals("Points: 79", m.getStringItem3().getText());
        assertEquals("5 / 20", m.getStringItem2().getText());
    }

    @Test
    public void highScoreIsKeptUnlessBeatenAndSurvivesARestart() throws Exception {
        toList();
        act(m.getHighScoreCommand(), m.getList());
        shows(m.getHsForm());
        assertEquals("0", m.getHsStringItem3().getText());
        // The list was left for the high score form, and this command returns to it before the
        // settings are changed.
        act(m.getReplayCommand1(), m.getHsForm());
        storeSettings("1", true);
        startRound(3);
        answer(lastNote());
        act(m.getNextCommand(), m.getForm());
        shows(m.getHsForm());
        assertEquals("10", m.getHsStringItem3().getText());
        act(m.getReplayCommand1(), m.getHsForm());
        shows(m.getList());
        assertEquals(10, record("highscoreDB", 3).readInt());
        // Only the played level's record changes, since a record id equals its level.
        assertEquals(0, record("highscoreDB", 2).readInt());
        startRound(3);
        // A score of 0 does not replace the stored 10.
        answer("x");
        act(m.getNextCommand(), m.getForm());
        shows(m.getHsForm());
        assertEquals("10", m.getHsStringItem3().getText());
        act(m.getExitCommand2(), m.getHsForm());
        ended();
        restart();
        toList();
        act(m.getHighScoreCommand(), m.getList());
        shows(m.getHsForm());
        assertEquals("10", m.getHsStringItem3().getText());
    }

    @Test
    public void settingsDefaultOkCancelAndRestartWithMidiSound() throws Exception {
        toList();
        act(m.getSettingCommand(), m.getList());
        shows(m.getSettingsForm());
        m.getTextField1().setString("7");
        m.getChoiceGroup().setSelectedIndex(0, false);
        // Default resets only the form's fields. Later checks show the store changes only on OK.
        act(m.getDefaultCommand(), m.getSettingsForm());
        assertEquals("20", m.getTextField1().getString());
        assertTrue(m.getChoiceGroup().isSelected(0));
        act(m.getCancelCommand1(), m.getSettingsForm());
        shows(m.getList());
        storeSettings("2", false);
        assertEquals(2, record("telbeRexSettingDB", 1).readInt());
        assertFalse(record("telbeRexSettingDB", 2).readBoolean());
        // A non-numeric count is rejected: the field goes back to the stored 2 and the record
        // keeps it.
        storeSettings("x", false);
        assertEquals("2", m.getTextField1().getString());
        assertEquals(2, record("telbeRexSettingDB", 1).readInt());
        act(m.getSettingCommand(), m.getList());
        m.getTextField1().setString("9");
        act(m.getCancelCommand1(), m.getSettingsForm());
        shows(m.getList());
        assertEquals(2, record("telbeRexSettingDB", 1).readInt());
        startRound(1);
        // Repeat and Next work without an answer, and with a count of 2 the second Next ends the
        // round.
        act(m.getRepeatCommand(), m.getForm());
        assertEquals("Quiz:1 Please Listen", m.getStringItem1().getText());
        act(m.getNextCommand(), m.getForm());
        assertEquals("Quiz:2 Please Listen", m.getStringItem1().getText());
        act(m.getNextCommand(), m.getForm());
        shows(m.getHsForm());
        restart();
        toList();
        act(m.getSettingCommand(), m.getList());
        shows(m.getSettingsForm());
        assertEquals("2", m.getTextField1().getString());
        assertFalse(m.getChoiceGroup().isSelected(0));
    }

    @Test
    public void eachLevelDrawsFromItsOwnNotesAndEveryNoteHasItsResources() {
        // Distinct notes each level can draw. Level 5's 37 equals the total of all levels, so it
        // covers every other level.
        int[] sizes = {7, 12, 14, 24, 37};
        Set<String> all = new HashSet<String>();
        for (int level = 1; level <= 5; level++) {
            Set<String> drawn = new HashSet<String>();
            // With 3000 random draws, missing any one of 37 equally likely notes has a chance of
            // about 37 × (36/37)^3000, which is negligible, so each set is complete.
            for (int i = 0; i < 3000; i++) {
                drawn.add(m.getNote(level));
            }
            assertEquals(sizes[level - 1], drawn.size());
            all.addAll(drawn);
        }
        assertEquals(37, all.size());
        for (String note : all) {
            // Every note needs its sound in both formats and a fingering image, looked up by the
            // note's name.
            for (String path : new String[] {"/wav/" + note + ".wav", "/mid/" + note + ".mid", "/img/" + note + ".png"}) {
                assertNotNull(path, getClass().getResourceAsStream(path));
            }
        }
    }

    @Test
    public void trainingShowsFingeringForANoteOnlyAndExits() throws Exception {
        toList();
        storeSettings("20", false);
        act(m.getTrainCommand1(), m.getList());
        m.getTextField2().setString("a5");
        act(m.getPlayCommand(), m.getTrainForm());
        // A note the quiz uses gets its fingering image.
        assertNotNull(m.getImageItem().getImage());
        m.getTextField2().setString("h5");
        act(m.getPlayCommand(), m.getTrainForm());
        // For h5 the image item is left empty.
        assertNull(m.getImageItem().getImage());
        act(m.getCancelCommand2(), m.getTrainForm());
        shows(m.getList());
        act(m.getTrainCommand1(), m.getList());
        act(m.getExitCommand1(), m.getTrainForm());
        ended();
    }

    @Test
    public void cancelOnTheListEndsTheMidlet() throws Exception {
        toList();
        act(m.getCancelCommand(), m.getList());
        ended();
    }

    @Test
    public void exitOnTheQuizEndsTheMidlet() throws Exception {
        toList();
        startRound(1);
        act(m.getExitCommand(), m.getForm());
        ended();
    }

    @Test
    public void pauseAndResumeKeepTheScreenAndRound() throws Exception {
        toList();
        startRound(4);
        answer("x");
        String status = m.getStringItem1().getText();
        MIDletBridge.getMIDletAccess(m).pauseApp();
        MIDletBridge.getMIDletAccess(m).startApp();
        // Gives the resumed MIDlet time to restore its screen before polling.
        Thread.sleep(300);
        shows(m.getForm());
        assertEquals(status, m.getStringItem1().getText());
        // The wrong answer counts nothing, and the default count of 20 is kept across pause and
        // resume.
        assertEquals("0 / 20", m.getStringItem2().getText());
    }
}
