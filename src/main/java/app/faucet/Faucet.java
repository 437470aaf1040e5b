/*
 * Lists the faucet sites the app knows about, each with a view id, a start URL and the referral
 * key=value pair to use on that site. PageClient goes through these entries in declaration order
 * and stops at the first entry whose host or base URL matches a navigation. It then loads the
 * site's base URL plus refParam, appends refParam, or swaps it in for an existing referral
 * parameter. Order therefore matters wherever several entries share a host.
 */
package app.faucet;

import com.pelrotia.faucets.R;

public enum Faucet {
    FREE_BITCOIN(
            R.id.free_bitcoin,
            "https://freebitco.in/?r=FREEBITCOIN_REF_ID",
            "r=FREEBITCOIN_REF_ID"
    ),
    FREE_DOGECOIN(
            R.id.free_dogecoin,
            "https://freedoge.co.in/?r=FREEDOGE_REF_ID",
            "r=FREEDOGE_REF_ID"
    ),
    BONUS_BITCOIN(
            R.id.bonus_bitcoin,
            "http://bonusbitcoin.co/faucet",
            "ref=BONUSBITCOIN_REF_ID"
    ),
    MOON_BITCOIN(
            R.id.moon_bitcoin,
            "http://moonbit.co.in/faucet",
            "ref=MOONBIT_REF_ID"
    ),
    MOON_CASH(
            R.id.moon_cash,
            "http://moonbitcoin.cash/faucet",
            "ref=MOONCASH_REF_ID"
    ),
    MOON_DOGECOIN(
            R.id.moon_dogecoin,
            "http://moondoge.co.in/faucet",
            "ref=MOONDOGE_REF_ID"
    ),
    MOON_LITECOIN(
            R.id.moon_litecoin,
            "http://moonliteco.in//faucet",
            "ref=MOONLITECOIN_REF_ID"
    ),
    MOON_DASH(
            R.id.moon_dash,
            "http://moondash.co.in/faucet",
            "ref=MOONDASH_REF_ID"
    ),
    BIT_FUN(
            R.id.bit_fun,
            "https://bitfun.co/games",
            "ref=BITFUN_REF_ID"
    ),
    /**
     * All ALPHA entries share one host, and the host checks in PageClient compare hosts only. This
     * first ALPHA entry therefore handles every alpha.information-portal.net navigation, and the
     * later ALPHA entries are never reached for host matches.
     */
    ALPHA_SANDEGO(
            R.id.alpha_sandego,
            "https://alpha.information-portal.net/coin.php?coin=sandego&a=ALPHA_REF_ID",
            "a=ALPHA_REF_ID"
    ),
    ALPHA_NEETCOIN(
            R.id.alpha_neetcoin,
            "https://alpha.information-portal.net/coin.php?coin=neetcoin&a=ALPHA_REF_ID",
            "a=ALPHA_REF_ID"
    ),
    ALPHA_SPROUTS(
            R.id.alpha_sprouts,
            "https://alpha.information-portal.net/coin.php?coin=sprouts&a=ALPHA_REF_ID",
            "a=ALPHA_REF_ID"
    ),
    ALPHA_KOTO(
            R.id.alpha_koto,
            "https://alpha.information-portal.net/coin.php?coin=koto&a=ALPHA_REF_ID",
            "a=ALPHA_REF_ID"
    ),
    ALPHA_MONACOIN(
            R.id.alpha_monacoin,
            "https://alpha.information-portal.net/coin.php?coin=monacoin&a=ALPHA_REF_ID",
            "a=ALPHA_REF_ID"
    ),
    ALPHA_BELLCOIN(
            R.id.alpha_bellcoin,
            "https://alpha.information-portal.net/coin.php?coin=bellcoin&a=ALPHA_REF_ID",
            "a=ALPHA_REF_ID"
    ),
    ALPHA_BITZENY(
            R.id.alpha_bitzeny,
            "https://alpha.information-portal.net/coin.php?coin=bitzeny&a=ALPHA_REF_ID",
            "a=ALPHA_REF_ID"
    ),
    ALPHA_VIPSTARCOIN(
            R.id.alpha_vipstarcoin,
            "https://alpha.information-portal.net/coin.php?coin=vipstarcoin&a=ALPHA_REF_ID",
            "a=ALPHA_REF_ID"
    ),
    /**
     * For these entries, a navigation whose query is exactly cc=reCaptcha gets "&" plus refParam
     * appended, rather than being reduced to the base URL.
     */
    CLAIMBITS(
            R.id.claimbits,
            "http://claimbits.io/?cc=reCaptcha&r=WALLET_ADDRESS",
            "r=WALLET_ADDRESS"
    ),
    FAUTSY(
            R.id.fautsy,
            "http://fautsy.com/?cc=reCaptcha&r=WALLET_ADDRESS",
            "r=WALLET_ADDRESS"
    ),
    GOBITS(
            R.id.gobts,
            "http://gobits.io/?cc=reCaptcha&r=WALLET_ADDRESS",
            "r=WALLET_ADDRESS"
    ),
    I_BITS(
            R.id.i_bits,
            "https://i-bits.io/?cc=reCaptcha&r=WALLET_ADDRESS",
            "r=WALLET_ADDRESS"
    ),
    STARBITS(
            R.id.starbits,
            "http://starbits.io/?cc=reCaptcha&r=WALLET_ADDRESS",
            "r=WALLET_ADDRESS"
    ),
    FREE_LITECOIN(
            R.id.free_litecoin,
            "https://www.free-litecoin.com/login?referer=FREELITECOIN_REF_ID",
            "referer=FREELITECOIN_REF_ID"
    );

    /**
     * Id of the view that is tied to this faucet in the layout.
     */
    public final int viewId;
    /**
     * Start URL. PageClient also parses it with java.net.URL, so every entry must remain a
     * well-formed absolute URL or the parse failure is rethrown during navigation.
     */
    public final String url;
    /**
     * A single key=value pair whose key must be r, ref, referer or a, matching PageClient's
     * referral pattern. It is appended to the base URL after "?" or substituted for an existing
     * referral parameter.
     */
    public final String refParam;


    Faucet(int viewId, String url, String refParam) {
        this.viewId = viewId;
        this.url = url;
        this.refParam = refParam;
    }

    // static

    public static final class Companion {
    }

    public static final Companion companion = new Companion();
}
