/*
 * Lists the bundled font files as relative paths under fonts/, in one shared constant that code
 * reads as FontPaths.fontPaths or by implementing the interface. The list holds 69 entries with
 * indexes 0 to 68, mostly in alphabetical order, with two fonts appended at the end. Its order is
 * insertion order, so an entry's index stays fixed only as long as no path is inserted or removed
 * before it.
 */
package com.quanerix.spiralphoto.frames;

import java.util.ArrayList;

public interface FontPaths {
    /**
     * Built as an anonymous ArrayList subclass whose instance initializer adds each path once,
     * when the interface is initialized. The field is implicitly public static final, so the
     * reference can't be replaced, but the list itself stays mutable, and an add or remove
     * anywhere changes it for every reader.
     */
    ArrayList<String> fontPaths = new ArrayList<String>() {{
            add("fonts/AbhayaLibre-SemiBold.ttf");
            add("fonts/Adinda.ttf");
            add("fonts/Alegreya-Regular.otf");
            add("fonts/Aleo-Bold.otf");
            add("fonts/Aleo-Regular.otf");
            add("fonts/AlexBrush-Regular.ttf");
            add("fonts/Amatic-Bold.ttf");
            add("fonts/Antonio-Bold.ttf");
            add("fonts/Antonio-Regular.ttf");
            add("fonts/Arvo-Bold.ttf");
            add("fonts/Asap-Medium.otf");
            add("fonts/Barlow-Black.otf");
            add("fonts/Barlow-Bold.otf");
            add("fonts/Barlow-ExtraBold.ttf");
            add("fonts/Barlow-Medium.otf");
            add("fonts/Barlow-Regular.otf");
            add("fonts/Barlow-SemiBold.otf");
            add("fonts/BebasKai.otf");
            add("fonts/BebasNeueBold.otf");
            add("fonts/BebasNeueBook.otf");
            add("fonts/BebasNeueRegular.otf");
            add("fonts/berkshireswash-regular.ttf");
            add("fonts/BTTTRIAL.ttf");
            add("fonts/Butler_Bold.otf");
            add("fonts/Butler_Regular.otf");
            add("fonts/cartwheel.otf");
            add("fonts/Comfortaa_Regular.ttf");
            add("fonts/Cookie-Regular.ttf");
            add("fonts/CooperHewitt-Bold.otf");
            add("fonts/CooperHewitt-Heavy.otf");
            add("fonts/Cormorant-Light.otf");
            add("fonts/Cormorant-SemiBold.otf");
            add("fonts/DeliusSwashCaps-Regular.ttf");
            add("fonts/DigitaldreamFat.ttf");
            add("fonts/Elephant.ttf");
            add("fonts/FjallaOne-Regular.ttf");
            add("fonts/futura.ttf");
            add("fonts/GoudyTrajan-Regular.otf");
            add("fonts/GreatVibes-Regular.ttf");
            add("fonts/IntroScriptR-H2Base.otf");
            add("fonts/JonathanBall-Acre-Medium.otf");
            add("fonts/Landliebe.ttf");
            add("fonts/Mathlete-Bulky.otf");
            add("fonts/Metropolis-Black.otf");
            add("fonts/Montserrat-Bold.otf");
            add("fonts/Montserrat-ExtraBold.otf");
            add("fonts/Montserrat-Light.otf");
            add("fonts/Montserrat-Medium.otf");
            add("fonts/Montserrat-Regular.otf");
            add("fonts/Montserrat-SemiBold.otf");
            add("fonts/Nautilus.otf");
            add("fonts/Nickainley-Normal.otf");
            add("fonts/OstrichSans-Black.otf");
            add("fonts/OstrichSans-Medium.otf");
            add("fonts/Pacifico.ttf");
            add("fonts/palitoon.otf");
            add("fonts/Quicksand-Bold.otf");
            add("fonts/QUIL_S_T.TTF");
            add("fonts/Raleway-Bold.ttf");
            add("fonts/Raleway-Medium.ttf");
            add("fonts/Reey-Regular.otf");
            add("fonts/RougeScript-Regular.ttf");
            add("fonts/selima_.otf");
            add("fonts/SilentReaction.ttf");
            add("fonts/times-new-roman.ttf");
            add("fonts/times-new-roman-corsivo.ttf");
            add("fonts/Viga-Regular.otf");
            // Added after the alphabetical run. Inserting a new font in the middle instead would
            // shift the index of every later entry, which matters to any code that keeps a font by
            // its position rather than by its path.
            add("fonts/Quicksand-Regular.otf");
            add("fonts/NexaRustSlab-BlackShadow01.otf");
        }};

}
