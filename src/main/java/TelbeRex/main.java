package TelbeRex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.netbeans.microedition.lcdui.SplashScreen;

/**
 * Flute listening quiz MIDlet: it plays a random note for the chosen level and the user types the
 * note's name. The screens are the splash screen, the difficulty list, and from there the quiz,
 * settings, training and high scores. Each screen and command is created on first use by its
 * getter, and all of them share this one command listener.
 */
public class main extends MIDlet implements CommandListener {
    private boolean midletPaused = false;
    private int difficultyLevel;
    private String lastNote;
    /**
     * score counts right answers, point is the total shown, and pointAcc is what the next right
     * answer adds.
     */
    private int score,point, pointAcc;
    /**
     * currentItem is the number of the next note to play, counting from 1. maxItem is how many
     * notes a round has.
     */
    private int currentItem = 1;
    private int maxItem = 20;
    private boolean isWav = true;
    private String[] level1 = new String[]{"c5","d5","e5","f5","g5","a5","b5"};
    private String[] level2 = new String[]{"c5","cs5","d5","ds5","e5","f5","fs5","g5","gs5","a5","as5","b5"};
    private String[] level3 = new String[]{"c4","d4","e4","f4","g4","a4","b4","c5","d5","e5","f5","g5","a5","b5"};
    private String[] level4 = new String[]{"c4","cs4","d4","ds4","e4","f4","fs4","g4","gs4","a4","as4","b4","c5","cs5","d5","ds5","e5","f5","fs5","g5","gs5","a5","as5","b5"};
    private String[] level5 = new String[]{"c4","cs4","d4","ds4","e4","f4","fs4","g4","gs4","a4","as4","b4","c5","cs5","d5","ds5","e5","f5","fs5","g5","gs5","a5","as5","b5","c6","cs6","d6","ds6","e6","f6","fs6","g6","gs6","a6","as6","b6","c7"};
    private String[] octave4 = new String[]{"c4","cs4","d4","ds4","e4","f4","fs4","g4","gs4","a4","as4","b4"};
    private String[] octave5 = new String[]{"c5","cs5","d5","ds5","e5","f5","fs5","g5","gs5","a5","as5","b5"};
    private String[] octave6 = new String[]{"c6","cs6","d6","ds6","e6","f6","fs6","g6","gs6","a6","as6","b6","c7"};
    /**
     * Best point total per level, with index 0 for level 1 up to index 4 for level 5.
     */
    private int[] highscore = new int[]{0,0,0,0,0};
    private Command exitCommand;
    private Command screenCommand;
    private Command cancelCommand;
    private Command okCommand;
    private Command helpCommand;
    private Command highScoreCommand;
    private Command repeatCommand;
    private Command nextCommand;
    private Command replayCommand;
    private Command settingCommand;
    private Command okCommand1;
    private Command okCommand2;
    private Command cancelCommand1;
    private Command defaultCommand;
    private Command itemCommand;
    private Command exitCommand1;
    private Command playCommand;
    private Command trainCommand1;
    private Command cancelCommand2;
    private Command cancelCommand3;
    private Command replayCommand1;
    private Command exitCommand2;
    private Form form;
    private TextField textField;
    private Spacer spacer;
    private StringItem stringItem2;
    private StringItem stringItem1;
    private StringItem stringItem;
    private StringItem stringItem3;
    private SplashScreen splashScreen;
    private List list;
    private Form settingsForm;
    private TextField textField1;
    private ChoiceGroup choiceGroup;
    private Spacer spacer1;
    private Form trainForm;
    private TextField textField2;
    private ImageItem imageItem;
    private Form hsForm;
    private StringItem hsStringItem3;
    private StringItem hsStringItem1;
    private StringItem hsStringItem2;
    private StringItem hsStringItem5;
    private StringItem hsStringItem4;
    
    /**
     * The MIDlet constructor.
     */
    public main() {
    }
    
    
    /**
     * Initilizes the application.
     */
    private void initialize() {
    }
    
    /**
     * Performs an action assigned to the Mobile Device - MIDlet Started point.
     */
    public void startMIDlet() {
        // The splash screen comes first, and dismissing it leads to the difficulty list.
        switchDisplayable(null, getSplashScreen());
    }
    
    /**
     * Performs an action assigned to the Mobile Device - MIDlet Resumed point.
     */
    public void resumeMIDlet() {
    }
    
    /**
     * Switches a current displayable in a display. The <code>display</code> instance is taken from <code>getDisplay</code> method. This method is used by all actions in the design for switching displayable.
     * @param alert the Alert which is temporarily set to the display; if <code>null</code>, then <code>nextDisplayable</code> is set immediately
     * @param nextDisplayable the Displayable to be set
     */
    public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
        Display display = getDisplay();
        if (alert == null) {
            display.setCurrent(nextDisplayable);
        } else {
            display.setCurrent(alert, nextDisplayable);
        }
    }
    
    /**
     * Called by a system to indicated that a command has been invoked on a particular displayable.
     * @param command the Command that was invoked
     * @param displayable the Displayable where the command was invoked
     */
    public void commandAction(Command command, Displayable displayable) {
        // Commands are matched by screen first, then by command, because several screens have
        // their own Ok, Cancel and Exit instances.
        if (displayable == form) {
            if (command == exitCommand) {
                exitMIDlet();
            } else if (command == nextCommand) {
                // currentItem starts at 1 and only grows, so Ok is always re-added here. Adding a
                // command that is already on the form has no effect.
                if(currentItem>=1) form.addCommand(getOkCommand1());
                textField.setString("");
                // currentItem is incremented when a note is asked, so after the last of maxItem
                // notes it equals maxItem + 1. With maxItem 20, notes 1 to 20 are played and the
                // 21st Next shows the high scores instead.
                if(currentItem>maxItem){
                    // difficultyLevel runs 1 to 5 and indexes highscore 0 to 4, in the same order
                    // as the Very Easy to Very Hard items on the high score form. Only a better
                    // point total replaces the stored one, and it is written to the record store
                    // when leaving the high score form.
                    if(point>highscore[difficultyLevel-1]) highscore[difficultyLevel-1]=point;
                    // getHsForm creates hsStringItem1 to hsStringItem5, so it has to run before
                    // they are set. It fills them only when first built, so the texts are
                    // refreshed here on every later visit.
                    switchDisplayable(null, getHsForm());
                    hsStringItem1.setText(""+highscore[0]);
                    hsStringItem2.setText(""+highscore[1]);
                    hsStringItem3.setText(""+highscore[2]);
                    hsStringItem4.setText(""+highscore[3]);
                    hsStringItem5.setText(""+highscore[4]);
                }
                else{
                    stringItem1.setText("Quiz:"+currentItem+" Please Listen");
                    currentItem++;
                    lastNote = getNote(difficultyLevel);
                    playNote(lastNote);
                }
            } else if (command == okCommand1) {
                String userInput = textField.getString();
                // An empty answer is not scored and does not use up the note, so Ok stays
                // available.
                if(userInput.equals("")){
                    stringItem1.setText("Plese enter note!");
                    return;
                }
                // The answer must match the note name exactly as it is written in the level
                // arrays, e.g. "cs5". The comparison is case-sensitive.
                if(lastNote.equals(userInput)){
                    score++;
                    stringItem1.setText("Right, It is "+lastNote);
                    // On a right answer the current reward is added, then the next reward grows by
                    // 1.4 and is cut to an int. A run of right answers earns 10, 14, 19 and 26,
                    // giving totals of 10, 24, 43 and 69. Any wrong answer sets the reward back to
                    // 10.
                    point+=pointAcc;
                    pointAcc=(int)(pointAcc*1.4);
                }
                else{
                    stringItem1.setText("Wrong, It is "+lastNote);
                    pointAcc=10;
                }
                textField.setString("");
                stringItem2.setText(""+score+" / "+maxItem);
                stringItem3.setText("Points: "+point);
                // Removing Ok after an answer stops the same note being scored twice. Next adds it
                // again before the following note.
                form.removeCommand(getOkCommand1());
            } else if (command == repeatCommand) {
                playNote(lastNote);
            }
        } else if (displayable == hsForm) {
            if (command == exitCommand2) {
                saveHighscore();
                exitMIDlet();
            } else if (command == replayCommand1) {
                saveHighscore();
                switchDisplayable(null, getList());
            }
        } else if (displayable == list) {
            if (command == List.SELECT_COMMAND) {
                listAction();
            } else if (command == cancelCommand) {
                exitMIDlet();
            } else if (command == highScoreCommand) {
                switchDisplayable(null, getHsForm());
            } else if (command == okCommand) {
                // The list index 0 to 4 becomes level 1 to 5, which is the range getNote and the
                // highscore index both expect.
                difficultyLevel = list.getSelectedIndex()+1;
                // getForm builds stringItem to stringItem3 and textField, so it must be
                // called before they are reset below.
                switchDisplayable(null, getForm());
                currentItem = 1;
                score = 0;
                point = 0;
                pointAcc = 10;
                lastNote = "";
                stringItem1.setText("");
                stringItem2.setText("");
                stringItem3.setText("");
                textField.setString("");
                stringItem.setText("Level: "+difficultyLevel);
                // Runs the Next handling directly so the first note plays at once. currentItem
                // goes from 1 to 2.
                commandAction(nextCommand, getForm());
            } else if (command == settingCommand) {
                switchDisplayable(null, getSettingsForm());
            } else if (command == trainCommand1) {
                switchDisplayable(null, getTrainForm());
            }
        } else if (displayable == settingsForm) {
            if (command == cancelCommand1) {
                switchDisplayable(null, getList());
            } else if (command == defaultCommand) {
                // Default only fills the form with 20 notes and Wav sound on. Nothing is stored
                // until Ok.
                textField1.setString("20");
                boolean[] cgStatus = new boolean[2];
                cgStatus[0]=true;
                choiceGroup.setSelectedFlags(cgStatus);
            } else if (command == okCommand2) {
                // Text that is no number keeps the stored count and puts it back in the field.
                try {
                    maxItem = Integer.parseInt(textField1.getString());
                } catch (NumberFormatException e) {textField1.setString(""+maxItem);}
                boolean[] cgStatus = new boolean[2];
                choiceGroup.getSelectedFlags(cgStatus);
                // Flag 0 is the single "Use" entry of the choice group.
                isWav=cgStatus[0];
                // Overwrites records 1 and 2, which loadSettings created on first run.
                saveSettings();
                switchDisplayable(null, getList());
            }
        } else if (displayable == splashScreen) {
            if (command == SplashScreen.DISMISS_COMMAND) {
                switchDisplayable(null, getList());
            }
        } else if (displayable == trainForm) {
            if (command == cancelCommand2) {
                switchDisplayable(null, getList());
            } else if (command == exitCommand1) {
                exitMIDlet();
            } else if (command == playCommand) {
                String note = textField2.getString();
                playNote(note);
                Image img = null;
                try {
                    // The fingering picture is looked up as /img/<note>.png, using the typed text
                    // as it stands. If that fails, img stays null and setImage(null) leaves the
                    // item without a picture.
                    img = Image.createImage("/img/"+note+".png");
                } catch (Exception e) {e.printStackTrace();}
                try {
                    imageItem.setImage(img);
                } catch (Exception e) {e.printStackTrace();}
                
            }
        }
    }
    
    /**
     * Returns an initiliazed instance of exitCommand component.
     * @return the initialized component instance
     */
    public Command getExitCommand() {
        if (exitCommand == null) {
            exitCommand = new Command("Exit", Command.EXIT, 0);
        }
        return exitCommand;
    }
    
    /**
     * Returns an initiliazed instance of form component.
     * @return the initialized component instance
     */
    public Form getForm() {
        if (form == null) {
            form = new Form("Flute Listening Quiz", new Item[] { getSpacer(), getStringItem(), getTextField(), getStringItem1(), getStringItem2(), getStringItem3() });
            form.addCommand(getExitCommand());
                form.addCommand(getNextCommand());
                form.addCommand(getRepeatCommand());
                form.addCommand(getOkCommand1());
                form.setCommandListener(this);
            }
        return form;
    }
    
    /**
     * Returns an initiliazed instance of screenCommand component.
     * @return the initialized component instance
     */
    public Command getScreenCommand() {
        if (screenCommand == null) {
            screenCommand = new Command("Screen", Command.SCREEN, 0);
        }
        return screenCommand;
    }
    
    
    
    /**
     * Returns an initiliazed instance of okCommand component.
     * @return the initialized component instance
     */
    public Command getOkCommand() {
        if (okCommand == null) {
            okCommand = new Command("Ok", Command.OK, 0);
        }
        return okCommand;
    }
    
    /**
     * Returns an initiliazed instance of cancelCommand component.
     * @return the initialized component instance
     */
    public Command getCancelCommand() {
        if (cancelCommand == null) {
            cancelCommand = new Command("Cancel", Command.CANCEL, 0);
        }
        return cancelCommand;
    }
    
    /**
     * Returns an initiliazed instance of splashScreen component.
     * @return the initialized component instance
     */
    public SplashScreen getSplashScreen() {
        if (splashScreen == null) {
            splashScreen = new SplashScreen(getDisplay());
            splashScreen.setTitle("Flute Listening Quiz");
            splashScreen.setCommandListener(this);
            splashScreen.setText("Author: Alex Example");
            // Settings and high scores are read once, when the splash screen is first built. That
            // happens before the list, settings form or quiz reads maxItem, isWav or highscore.
            loadSettings();
            loadHighScore();
        }
        return splashScreen;
    }
    
    /**
     * Returns an initiliazed instance of list component.
     * @return the initialized component instance
     */
    public List getList() {
        if (list == null) {
            list = new List("Choose Difficulty", Choice.IMPLICIT);
            list.append("Very Easy(1 Octave)", null);
            list.append("Easy(1 Octave)", null);
            list.append("Medium(2 Octave)", null);
            list.append("Hard(2 Octave)", null);
            list.append("Very Hard(3 Octave)", null);
            list.addCommand(getOkCommand());
            list.addCommand(getCancelCommand());
            list.addCommand(getHighScoreCommand());
            list.addCommand(getSettingCommand());
            list.addCommand(getTrainCommand1());
            list.setCommandListener(this);
            list.setSelectedFlags(new boolean[] { false, false, false, false, false });
        }
        return list;
    }
    
    /**
     * Performs an action assigned to the selected list element in the list component.
     */
    public void listAction() {
        String selectedString = getList().getString(getList().getSelectedIndex());
        if (selectedString != null) {
            if (selectedString.equals("Very Easy(1 Octave)")) {
                } else if (selectedString.equals("Easy(1 Octave)")) {
                } else if (selectedString.equals("Medium(2 Octave)")) {
                } else if (selectedString.equals("Hard(2 Octave)")) {
                } else if (selectedString.equals("Very Hard(3 Octave)")) {
                }
        }
    }
    
    /**
     * Returns an initiliazed instance of helpCommand component.
     * @return the initialized component instance
     */
    public Command getHelpCommand() {
        if (helpCommand == null) {
            helpCommand = new Command("Help", Command.ITEM, 0);
        }
        return helpCommand;
    }
    
    /**
     * Returns an initiliazed instance of highScoreCommand component.
     * @return the initialized component instance
     */
    public Command getHighScoreCommand() {
        if (highScoreCommand == null) {
            highScoreCommand = new Command("High Score", Command.ITEM, 0);
        }
        return highScoreCommand;
    }
    
    /**
     * Returns an initiliazed instance of nextCommand component.
     * @return the initialized component instance
     */
    public Command getNextCommand() {
        if (nextCommand == null) {
            nextCommand = new Command("Next", Command.ITEM, 0);
        }
        return nextCommand;
    }
    
    /**
     * Returns an initiliazed instance of repeatCommand component.
     * @return the initialized component instance
     */
    public Command getRepeatCommand() {
        if (repeatCommand == null) {
            repeatCommand = new Command("Repeat", Command.ITEM, 0);
        }
        return repeatCommand;
    }
    
    /**
     * Returns an initiliazed instance of textField component.
     * @return the initialized component instance
     */
    public TextField getTextField() {
        if (textField == null) {
            textField = new TextField("Input Right Note:", null, 32, TextField.ANY);
        }
        return textField;
    }
    
    /**
     * Returns an initiliazed instance of stringItem1 component.
     * @return the initialized component instance
     */
    public StringItem getStringItem1() {
        if (stringItem1 == null) {
            stringItem1 = new StringItem("Status", null);
        }
        return stringItem1;
    }
    
    /**
     * Returns an initiliazed instance of stringItem2 component.
     * @return the initialized component instance
     */
    public StringItem getStringItem2() {
        if (stringItem2 == null) {
            stringItem2 = new StringItem("Score", null);
        }
        return stringItem2;
    }
    
    /**
     * Returns an initiliazed instance of spacer component.
     * @return the initialized component instance
     */
    public Spacer getSpacer() {
        if (spacer == null) {
            spacer = new Spacer(16, 1);
        }
        return spacer;
    }
    
    /**
     * Returns an initiliazed instance of stringItem component.
     * @return the initialized component instance
     */
    public StringItem getStringItem() {
        if (stringItem == null) {
            stringItem = new StringItem("Difficulty", null);
        }
        return stringItem;
    }
    
    /**
     * Returns an initiliazed instance of replayCommand component.
     * @return the initialized component instance
     */
    public Command getReplayCommand() {
        if (replayCommand == null) {
            replayCommand = new Command("Replay", Command.ITEM, 0);
        }
        return replayCommand;
    }
    
    /**
     * Returns an initiliazed instance of okCommand1 component.
     * @return the initialized component instance
     */
    public Command getOkCommand1() {
        if (okCommand1 == null) {
            okCommand1 = new Command("Ok", Command.OK, 0);
        }
        return okCommand1;
    }
    
    /**
     * Returns an initiliazed instance of settingCommand component.
     * @return the initialized component instance
     */
    public Command getSettingCommand() {
        if (settingCommand == null) {
            settingCommand = new Command("Settings", Command.ITEM, 0);
        }
        return settingCommand;
    }
    
    /**
     * Returns an initiliazed instance of okCommand2 component.
     * @return the initialized component instance
     */
    public Command getOkCommand2() {
        if (okCommand2 == null) {
            okCommand2 = new Command("Ok", Command.OK, 0);
        }
        return okCommand2;
    }
    
    /**
     * Returns an initiliazed instance of cancelCommand1 component.
     * @return the initialized component instance
     */
    public Command getCancelCommand1() {
        if (cancelCommand1 == null) {
            cancelCommand1 = new Command("Cancel", Command.CANCEL, 0);
        }
        return cancelCommand1;
    }
    
    /**
     * Returns an initiliazed instance of defaultCommand component.
     * @return the initialized component instance
     */
    public Command getDefaultCommand() {
        if (defaultCommand == null) {
            defaultCommand = new Command("Default", Command.ITEM, 0);
        }
        return defaultCommand;
    }
    
    /**
     * Returns an initiliazed instance of settingsForm component.
     * @return the initialized component instance
     */
    public Form getSettingsForm() {
        if (settingsForm == null) {
            settingsForm = new Form("Settings", new Item[] { getTextField1(), getSpacer1(), getChoiceGroup() });
            settingsForm.addCommand(getOkCommand2());
            settingsForm.addCommand(getCancelCommand1());
            settingsForm.addCommand(getDefaultCommand());
            settingsForm.setCommandListener(this);
            // The settings form is filled from maxItem and isWav only when it is first created.
            // Later visits show whatever the form last held.
            textField1.setString(""+maxItem);
            boolean[] flag = new boolean[2];
            flag[0]=isWav;
            choiceGroup.setSelectedFlags(flag);
        }
        return settingsForm;
    }
    
    /**
     * Returns an initiliazed instance of textField1 component.
     * @return the initialized component instance
     */
    public TextField getTextField1() {
        if (textField1 == null) {
            textField1 = new TextField("Max Quiz Number", null, 32, TextField.ANY);
        }
        return textField1;
    }
    
    /**
     * Returns an initiliazed instance of spacer1 component.
     * @return the initialized component instance
     */
    public Spacer getSpacer1() {
        if (spacer1 == null) {
            spacer1 = new Spacer(16, 1);
        }
        return spacer1;
    }
    
    /**
     * Returns an initiliazed instance of choiceGroup component.
     * @return the initialized component instance
     */
    public ChoiceGroup getChoiceGroup() {
        if (choiceGroup == null) {
            choiceGroup = new ChoiceGroup("Use Wav Sound", Choice.MULTIPLE);
            choiceGroup.setFitPolicy(Choice.TEXT_WRAP_DEFAULT);
            choiceGroup.append("Use", null);
        }
        return choiceGroup;
    }
    
    /**
     * Returns an initiliazed instance of playCommand component.
     * @return the initialized component instance
     */
    public Command getPlayCommand() {
        if (playCommand == null) {
            playCommand = new Command("Play", Command.ITEM, 0);
        }
        return playCommand;
    }
    
    /**
     * Returns an initiliazed instance of exitCommand1 component.
     * @return the initialized component instance
     */
    public Command getExitCommand1() {
        if (exitCommand1 == null) {
            exitCommand1 = new Command("Exit", Command.EXIT, 0);
        }
        return exitCommand1;
    }
    
    /**
     * Returns an initiliazed instance of itemCommand component.
     * @return the initialized component instance
     */
    public Command getItemCommand() {
        if (itemCommand == null) {
            itemCommand = new Command("Item", Command.ITEM, 0);
        }
        return itemCommand;
    }
    
    /**
     * Returns an initiliazed instance of cancelCommand2 component.
     * @return the initialized component instance
     */
    public Command getCancelCommand2() {
        if (cancelCommand2 == null) {
            cancelCommand2 = new Command("Cancel", Command.CANCEL, 0);
        }
        return cancelCommand2;
    }
    
    /**
     * Returns an initiliazed instance of trainCommand1 component.
     * @return the initialized component instance
     */
    public Command getTrainCommand1() {
        if (trainCommand1 == null) {
            trainCommand1 = new Command("Training", Command.ITEM, 0);
        }
        return trainCommand1;
    }
    
    /**
     * Returns an initiliazed instance of trainForm component.
     * @return the initialized component instance
     */
    public Form getTrainForm() {
        if (trainForm == null) {
            trainForm = new Form("Training Mode", new Item[] { getTextField2(), getImageItem() });
            trainForm.addCommand(getPlayCommand());
            trainForm.addCommand(getExitCommand1());
            trainForm.addCommand(getCancelCommand2());
            trainForm.setCommandListener(this);
        }
        return trainForm;
    }
    
    /**
     * Returns an initiliazed instance of textField2 component.
     * @return the initialized component instance
     */
    public TextField getTextField2() {
        if (textField2 == null) {
            textField2 = new TextField("Input Note", null, 32, TextField.ANY);
        }
        return textField2;
    }
    
    /**
     * Returns an initiliazed instance of imageItem component.
     * @return the initialized component instance
     */
    public ImageItem getImageItem() {
        if (imageItem == null) {
            imageItem = new ImageItem("Fingering", null, Item.LAYOUT_DEFAULT, "<Missing Image>");
        }
        return imageItem;
    }
    
    /**
     * Returns an initiliazed instance of stringItem3 component.
     * @return the initialized component instance
     */
    public StringItem getStringItem3() {
        if (stringItem3 == null) {
            stringItem3 = new StringItem("Points", null);
        }
        return stringItem3;
    }
    
    /**
     * Returns an initiliazed instance of hsForm component.
     * @return the initialized component instance
     */
    public Form getHsForm() {
        if (hsForm == null) {
            hsForm = new Form("High Score", new Item[] { getHsStringItem1(), getHsStringItem2(), getHsStringItem3(), getHsStringItem4(), getHsStringItem5() });
            hsForm.addCommand(getReplayCommand1());
            hsForm.addCommand(getExitCommand2());
            hsForm.setCommandListener(this);
            hsStringItem1.setText(""+highscore[0]);
            hsStringItem2.setText(""+highscore[1]);
            hsStringItem3.setText(""+highscore[2]);
            hsStringItem4.setText(""+highscore[3]);
            hsStringItem5.setText(""+highscore[4]);
        }
        return hsForm;
    }
    
    /**
     * Returns an initiliazed instance of hsStringItem3 component.
     * @return the initialized component instance
     */
    public StringItem getHsStringItem3() {
        if (hsStringItem3 == null) {
            hsStringItem3 = new StringItem("Medium", null);
        }
        return hsStringItem3;
    }
    
    /**
     * Returns an initiliazed instance of hsStringItem4 component.
     * @return the initialized component instance
     */
    public StringItem getHsStringItem4() {
        if (hsStringItem4 == null) {
            hsStringItem4 = new StringItem("Hard", null);
        }
        return hsStringItem4;
    }
    
    /**
     * Returns an initiliazed instance of hsStringItem5 component.
     * @return the initialized component instance
     */
    public StringItem getHsStringItem5() {
        if (hsStringItem5 == null) {
            hsStringItem5 = new StringItem("Very Hard", null);
        }
        return hsStringItem5;
    }
    
    /**
     * Returns an initiliazed instance of hsStringItem2 component.
     * @return the initialized component instance
     */
    public StringItem getHsStringItem2() {
        if (hsStringItem2 == null) {
            hsStringItem2 = new StringItem("Easy", null);
        }
        return hsStringItem2;
    }
    
    /**
     * Returns an initiliazed instance of hsStringItem1 component.
     * @return the initialized component instance
     */
    public StringItem getHsStringItem1() {
        if (hsStringItem1 == null) {
            hsStringItem1 = new StringItem("Very Easy", null);
        }
        return hsStringItem1;
    }
    
    /**
     * Returns an initiliazed instance of replayCommand1 component.
     * @return the initialized component instance
     */
    public Command getReplayCommand1() {
        if (replayCommand1 == null) {
            replayCommand1 = new Command("Replay", Command.ITEM, 0);
        }
        return replayCommand1;
    }
    
    /**
     * Returns an initiliazed instance of cancelCommand3 component.
     * @return the initialized component instance
     */
    public Command getCancelCommand3() {
        if (cancelCommand3 == null) {
            cancelCommand3 = new Command("Menu", Command.CANCEL, 0);
        }
        return cancelCommand3;
    }
    
    /**
     * Returns an initiliazed instance of exitCommand2 component.
     * @return the initialized component instance
     */
    public Command getExitCommand2() {
        if (exitCommand2 == null) {
            exitCommand2 = new Command("Exit", Command.EXIT, 0);
        }
        return exitCommand2;
    }
    
    /**
     * Returns a display instance.
     * @return the display instance.
     */
    public Display getDisplay () {
        return Display.getDisplay(this);
    }
    
    /**
     * Exits MIDlet.
     */
    public void exitMIDlet() {
        // The display is cleared before destroyApp and notifyDestroyed end the MIDlet.
        switchDisplayable (null, null);
        destroyApp(true);
        notifyDestroyed();
    }
    
    /**
     * Called when MIDlet is started.
     * Checks whether the MIDlet have been already started and initialize/starts or resumes the MIDlet.
     */
    public void startApp() {
        // After pauseApp the platform calls startApp again. The resume path keeps the current
        // screen and round instead of showing the splash screen again.
        if (midletPaused) {
            resumeMIDlet ();
        } else {
            initialize ();
            startMIDlet ();
        }
        midletPaused = false;
    }
    
    /**
     * Called when MIDlet is paused.
     */
    public void pauseApp() {
        midletPaused = true;
    }
    
    /**
     * Called to signal the MIDlet to terminate.
     * @param unconditional if true, then the MIDlet has to be unconditionally terminated and all resources has to be released.
     */
    public void destroyApp(boolean unconditional) {
    }
    
    /**
     * Plays the given note from the wav or midi resources, depending on the sound setting.
     * @param note the note name used as resource file name
     */
    public void playNote(String note) {
        // Sound comes from /wav/<note>.wav when isWav is set, otherwise from /mid/<note>.mid.
        // Every name in the level arrays, and any training input, needs a resource of that name.
        // The player starts and the method returns without waiting for the note to end. Any
        // failure is printed and its text is shown in the quiz status line.
        try {
            Player p;
            if(isWav){
                InputStream is = this.getClass().getResourceAsStream("/wav/"+note+".wav");
                p = Manager.createPlayer(is,"audio/x-wav");
            }
            else{
                InputStream is = this.getClass().getResourceAsStream("/mid/"+note+".mid");
                p = Manager.createPlayer(is,"audio/midi");
            }
            // A note is played once, so its player is closed when it ends.
            p.addPlayerListener(new PlayerListener() {
                public void playerUpdate(Player player, String event, Object eventData) {
                    if (PlayerListener.END_OF_MEDIA.equals(event)) player.close();
                }
            });
            p.start();
        } catch (Exception e) {e.printStackTrace();getStringItem1().setText(e.toString());}
    }
    
    /**
     * Picks a random note for the given level. Level 1 draws from 7 notes, 2 from 12, 3 from 14, 4
     * from 24 and 5 from 37. Any other value falls back to the level 3 notes.
     */
    public String getNote(int diffLevel){
        Random rg = new Random();
        String[] level = level3;
        //switch the level
        switch (diffLevel) {
            case 1:
                level = level1;
                break;
            case 2:
                level = level2;
                break;
            case 3:
                level = level3;
                break;
            case 4:
                level = level4;
                break;
            case 5:
                level = level5;
                break;
            default:
                break;
        }
        
        // nextInt(n) yields 0 to n - 1, so the index is always inside the chosen array.
        return level[rg.nextInt(level.length)];
    }
    
    /**
     * High scores are kept in the record store "highscoreDB" as five records. IDs 1 to 5 hold
     * levels 1 to 5, each as a 4-byte big-endian int written by writeInt.
     */
    public void loadHighScore(){
        RecordStore db = null;
        byte[] b = new byte[80];
        byte[] buffer=new byte[80];
        try {
            // Opening without create fails on first run. The catch then creates the store from the
            // current zero scores, so the loop below finds all five records.
            db = RecordStore.openRecordStore("highscoreDB",false);
            db.closeRecordStore();
        } catch (Exception e) {
            //if recordstore does not exist then save default values
            try {
                db = RecordStore.openRecordStore("highscoreDB",true);
                for(int i=0; i<5;i++){
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    DataOutputStream dos = new DataOutputStream(baos);
                    dos.writeInt(highscore[i]);
                    b = baos.toByteArray();
                    db.addRecord(b,0,b.length);
                }
                db.closeRecordStore();
            } catch (Exception eo) {
                eo.printStackTrace();
            }
        }
        try {
            // Opened again here because both branches above close the store.
            db = RecordStore.openRecordStore("highscoreDB",false);
        } catch (Exception e) {e.printStackTrace();}
        for(int i=0; i<5;i++){
            try {
                // If a record can't be read, buffer keeps the bytes of the previous record, or 80
                // zero bytes for the first one, and the score is read from those.
                buffer=db.getRecord(i+1);
            } catch (Exception e) {e.printStackTrace();}
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            DataInputStream dis = new DataInputStream(bais);
            try {
                highscore[i] = dis.readInt();
            } catch (Exception e) {e.printStackTrace();}
        }
        try {
            db.closeRecordStore();
        } catch (Exception e) {e.printStackTrace();}
    }
    
    /**
     * Overwrites records 1 to 5 in place. setRecord needs them to exist, which loadHighScore
     * ensures at startup.
     */
    public void saveHighscore(){
        RecordStore db = null;
        byte[] b = new byte[80];
        try {
            db = RecordStore.openRecordStore("highscoreDB",true);
        } catch (Exception e) {e.printStackTrace();}
        for(int i=0; i<5;i++){
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                dos.writeInt(highscore[i]);
                b = baos.toByteArray();
                db.setRecord(i+1, b, 0, b.length);
            } catch (Exception e) {e.printStackTrace();}
        }
        try {
            db.closeRecordStore();
        } catch (Exception e) {e.printStackTrace();}
    }
    
    /**
     * Settings are kept in "telbeRexSettingDB". Record 1 is maxItem as a 4-byte int and
     * record 2 is isWav as the single byte from writeBoolean.
     */
    public void loadSettings(){
        RecordStore db = null;
        byte[] b = new byte[80];
        try {
            // On first run the catch creates the store from the field defaults, 20 notes and Wav
            // sound on, and the reads below return those same values.
            db = RecordStore.openRecordStore("telbeRexSettingDB",false);
        } catch (Exception e) {
            //if recordstore does not exist then save default values
            try {
                db = RecordStore.openRecordStore("telbeRexSettingDB",true);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                dos.writeInt(maxItem);
                b = baos.toByteArray();
                db.addRecord(b,0,b.length);
                baos = new ByteArrayOutputStream();
                dos = new DataOutputStream(baos);
                dos.writeBoolean(isWav);
                b = baos.toByteArray();
                db.addRecord(b,0,b.length);
            } catch (Exception eo) {
                eo.printStackTrace();
            }
        }
        byte[] buffer=new byte[80];
        try {
            // If a record can't be read or decoded, the field keeps the value it already had.
            buffer=db.getRecord(1);
        } catch (Exception e) {e.printStackTrace();}
        ByteArrayInputStream bais;
        DataInputStream dis;
        try {
            bais = new ByteArrayInputStream(buffer);
            dis = new DataInputStream(bais);
            maxItem= dis.readInt();
        } catch (Exception e) {e.printStackTrace();}
        try {
            buffer=db.getRecord(2);
        } catch (Exception e) {e.printStackTrace();}
        try {
            bais = new ByteArrayInputStream(buffer);
            dis = new DataInputStream(bais);
            isWav= dis.readBoolean();
        } catch (Exception e) {e.printStackTrace();}
        try {
            db.closeRecordStore();
        } catch (Exception e) {e.printStackTrace();}
    }
    /**
     * Writes records 1 and 2 in place, in the same layout that loadSettings reads.
     */
    public void saveSettings(){
        RecordStore db = null;
        byte[] b = new byte[80];
        try {
            db = RecordStore.openRecordStore("telbeRexSettingDB",true);
        } catch (Exception e) {e.printStackTrace();}
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeInt(maxItem);
            b = baos.toByteArray();
            db.setRecord(1, b, 0, b.length);
        } catch (Exception e) {e.printStackTrace();}
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeBoolean(isWav);
            b = baos.toByteArray();
            db.setRecord(2, b, 0, b.length);
        } catch (Exception e) {e.printStackTrace();}
        try {
            db.closeRecordStore();
        } catch (Exception e) {e.printStackTrace();}
    }
}
