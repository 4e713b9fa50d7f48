/*
 * Integer codes for each custom message attachment kind; several attachment classes here pass them
 * to their base constructor or to the packing call.
 */
package pelravex.com.huanzhe.nim_chat.session.extension;

public interface CustomAttachmentType {

    int Guess = 1;
    int SnapChat = 2;
    int Sticker = 3;
    int RTS = 4;
    int DIS_PATIENT=11;
    int INTRO_PATIENT=12;
    int KNO_PATIENT=14;
    int QUE_PATIENT=15;
    int PREST_PATIENT=16;

    int PATIENT_MOVE=17;
}
