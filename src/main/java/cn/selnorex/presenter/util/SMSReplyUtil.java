/*
 * Holds six canned call-reply messages in each of eighteen languages and returns one, chosen by a
 * numeric language code and a 1-based reply number. Every array lists the same six messages in the
 * same order, so a reply number means the same message in each language. getString picks the array
 * with a switch and falls back to the English list for unmatched codes. It returns an empty string
 * for reply numbers outside 1 to 6.
 */
package cn.selnorex.presenter.util;

public class SMSReplyUtil {
    /**
     * English list and the fallback for unmatched codes. Position 0 is reply number 1 (busy, will
     * call back) and position 5 is reply number 6 (send an email). Any array added here needs
     * exactly these six positions, because getString checks against the fixed bound 5.
     */
    private static String[] enArray = {
            "Sorry, I'm busy, I'll call you back",
            "I'm arriving in a few minutes",
            "That's all good with me!",
            "Please call me back in a few minutes",
            "Sorry, I can't take your call right now",
            "Please send me an email"};
    /**
     * Simplified Chinese, chosen by code 1.
     */
    private static String[] cnArray = {
            "很抱歉，我很忙，我稍候给您回电",
            "我在几分钟后到达",
            "一切顺利！",
            "请在几分钟内回拨给我",
            "很抱歉，我现在无法接听您的电话",
            "请向我发送一封电子邮件"};

    /**
     * Traditional-character counterpart of cnArray, chosen by code 2.
     */
    private static String[] twArray = {
            "很抱歉，我很忙，我稍候給您回電",
            "我在幾分鐘後到達",
            "一切順利！",
            "請在幾分鐘內回撥給我",
            "很抱歉，我現在無法接聽您的電話",
            "請向我發送一封電子郵件"};

    /**
     * Korean, code 3.
     */
    private static String[] koArray = {
            "죄송합니다. 통화중입니다. 전화드릴께요.",
            "몇 분 안에 도착합니다.",
            "저는 모든게 좋아요!",
            "몇 분 안에 전화주세요.",
            "죄송합니다. 지금은 전화를 받을 수 없습니다.",
            "이메일을 보내주세요."};

    /**
     * Thai, code 4.
     */
    private static String[] thArray = {
            "ขอโทษที ฉันยุ่งอยู่ เดี๋ยวโทรกลับนะ",
            "ฉันกำลังจะไปถึงในอีกไม่กี่นาทีนี้",
            "ทั้งหมดนั้นดีสำหรับฉันแล้วล่ะ!",
            "อีกสองสามนาที ช่วยโทรกลับฉันด้วย",
            "ขอโทษที ฉันไม่สามารถรับสายคุณได้ตอนนี้",
            "กรุณาส่งเป็นอีเมลถึงฉัน"};

    /**
     * Japanese, code 5.
     */
    private static String[] jaArray = {
            "今忙しいのでかけなおします",
            "数分で着きます",
            "それで大丈夫です！",
            "数分後にかけなおしてください",
            "今電話に出られません",
            "メールを送信してください"};

    /**
     * Spanish, code 6.
     */
    private static String[] esArray = {
            "Disculpa, estoy ocupado yo te devuelvo la llamada",
            "Estoy llegando en unos minutos",
            "! Es bueno para mi !",
            "Por favor, llámame en unos minutos",
            "Disculpa, no puedo atender tu llamada ahora",
            "Por favor envíame un email"};

    /**
     * French, code 7.
     */
    private static String[] frArray = {
            "Désolé je suis occupé, je te rappelle",
            "J'arrive dans quelques minutes",
            "C'est OK pour moi !",
            "Merci de me rappeler dans quelques minutes",
            "Désolé, je ne peux pas prendre votre appel pour le moment",
            "Merci de m'envoyer un email"};

    /**
     * German, code 8.
     */
    private static String[] deArray = {
            "Entschuldigung, ich bin beschäftigt, ich rufe Sie zurück",
            "Ich bin gleich da",
            "Das ist ok für mich",
            "Bitte rufen Sie mich in einigen Minuten zurück",
            "Entschuldigung, ich kann jetzt nicht annehmen",
            "Bitte senden Sie mir eine E-Mail"};

    /**
     * Italian, code 9.
     */
    private static String[] itArray = {
            "Scusami sono occupato. Ti richiamo",
            "Arrivo in pochi minuti",
            "Tutto ok per me!",
            "Per favore richiamami in pochi minuti",
            "Scusa, non posso prendere la chiamata al momento",
            "Per favore inviami una email"};

    /**
     * Polish, code 10.
     */
    private static String[] plArray = {
            "Przpraszam, jestem zajęty, oddzwonię",
            "Będę za kilka minut",
            "Dla mnie ok!",
            "Proszę, zadzwoń do mnie za kilka minut",
            "Przepraszam, teraz nie mogę odebrać",
            "Proszę wysłać mi maila."};

    /**
     * Portuguese, code 11.
     */
    private static String[] ptArray = {
            "Lamento, estou ocupado, ligo depois",
            "Chego dentro de pouco tempo",
            "Está tudo bem comigo!",
            "Ligue-me daqui a pouco",
            "Lamento, mas não posso atender agora",
            "Envie-me um e-mail"};

    /**
     * Russian, code 12.
     */
    private static String[] ruArray = {
            "Извините, я занят(а), я перезвоню",
            "Буду через пару минут",
            "Со мной все в порядке!",
            "Перезвоните через несколько минут",
            "Извините, я не могу вам сейчас ответить",
            "Пришлите мне эл. письмо"};

    /**
     * Dutch, code 13.
     */
    private static String[] nlArray = {
            "Sorry, ben bezig, ik bel je terug",
            "Ik ben er over een paar minuten",
            "Dat is oké!",
            "Bel me over een paar minuten terug",
            "Sorry, ik kan je nu niet te woord staan",
            "Stuur me een e-mail"};

    /**
     * Arabic, code 14.
     */
    private static String[] saArray = {
            "آسف، أنا مشغول، سأعاود الاتصال بك",
            "سأصل في غضون دقائق",
            "كل ذلك يناسبني تماماً!",
            "أرجو معاودة الاتصال بعد بضع دقائق",
            "آسف، لا يمكنني استقبال مكالمتك الآن",
            "يرجى إرسال رسالة بريد إلكتروني"};

    /**
     * Greek, code 15.
     */
    private static String[] grArray = {
            "Συγγνώμη, είμαι απασχολ., θα σας καλέσω εγώ",
            "Φθάνω σε λίγα λεπτά",
            "Συμφωνώ απόλυτα!",
            "Παρακαλώ καλέστε με πάλι σε λίγα λεπτά",
            "Δυστυχώς, δεν μπορώ να πάρω την κλήση σας τώρα",
            "Παρακαλώ στείλτε μου email"};

    /**
     * Hebrew, code 16.
     */
    private static String[] iwArray = {
            "סליחה, אני עסוק, אחזור אליך",
            "אני מגיע עוד כמה דקות",
            "זה בסדר גמור מבחינתי!",
            "תחזור/תחזרי אליי עוד כמה דקות",
            "סליחה, אני לא יכול לענות כרגע",
            "שלח לי הודעה בדואל"};
    /**
     * Swedish, code 17.
     */
    private static String[] swArray = {
            "Tyvärr, jag är upptagen, jag ringer dig tillbaka",
            "Jag kommer om några minuter",
            "Det är allt bra med mig!",
            "Ring mig om några minuter",
            "Tyvärr, jag kan inte ringa nu",
            "Vänligen skicka mig ett mail"};

    // language codes 1..17 pick a translation, anything else falls back to English; index is 1-based
    public static String getString(int language, byte index) {
        String[] array;
        // Codes 1 to 17 map in sequence onto the arrays in their declaration order after enArray.
        // Zero, negative codes and codes of 18 or more all reach the default branch.
        switch (language) {
            case 1:
                array =  cnArray;
                break;
            case 2:
                array =  twArray;
                break;
            case 3:
                array =  koArray;
                break;
            case 4:
                array =  thArray;
                break;
            case 5:
                array =  jaArray;
                break;
            case 6:
                array =  esArray;
                break;
            case 7:
                array =  frArray;
                break;
            case 8:
                array =  deArray;
                break;
            case 9:
                array =  itArray;
                break;
            case 10:
                array =  plArray;
                break;
            case 11:
                array =  ptArray;
                break;
            case 12:
                array =  ruArray;
                break;
            case 13:
                array =  nlArray;
                break;
            case 14:
                array =  saArray;
                break;
            case 15:
                array =  grArray;
                break;
            case 16:
                array =  iwArray;
                break;
            case 17:
                array =  swArray;
                break;
            // The fallback means an unknown language still yields a reply, never an empty string,
            // as long as the reply number is valid.
            default:
                array =  enArray;
                break;
        }

        // The byte subtraction turns reply number 1 into 0 and 0 into -1. It wraps -128 to 127, so
        // every invalid reply number ends up below 0 or above 5.
        byte idx = (byte)(index - 1);
        // Rejecting out-of-range positions here returns an empty string instead of throwing
        // ArrayIndexOutOfBoundsException. The bound 5 matches the six entries that each array
        // holds.
        if (array == null || idx < 0 || idx > 5) return "";
        // For example, language 8 with reply number 2 gives position 1 of deArray, "Ich bin gleich
        // da".
        return array[idx];
    }
}
