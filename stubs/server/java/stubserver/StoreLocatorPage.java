// Stand-in for the operator's self-care API server, written for the app's tests and tries.
// StoreLocatorPage: the store locator web page the app's Store locator screen shows in its web view
// (R.string.url_store_locator). GET storelocator lists the stores, optionally of one county
// (?county=Dublin, links on the same host); each store links to its place on Google Maps, and the
// page links to opening-hours news on another host. The page asks the browser for the location to
// show the nearest store first.
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import stubserver.Router.Raw;
import stubserver.Router.Reply;
import stubserver.Router.Request;

public final class StoreLocatorPage {

    /** A store: name, address, county and its map position. */
    public record Store(String name, String address, String county, double latitude, double longitude) {}

    public static final List<Store> STORES = List.of(
            new Store("Henry Street", "22 Henry Street, Dublin 1", "Dublin", 53.3498, -6.2622),
            new Store("Dundrum Town Centre", "Level 1, Dundrum Town Centre, Dublin 16", "Dublin", 53.2875, -6.2420),
            new Store("Patrick Street", "48 Patrick Street, Cork", "Cork", 51.8985, -8.4736),
            new Store("Shop Street", "10 Shop Street, Galway", "Galway", 53.2740, -9.0517));

    /** Another host: the web view hands links there to the browser. */
    public static final String NEWS_URL = "https://www.example.com/store-opening-hours";

    void register(Router router) {
        router.add("GET", "storelocator", this::page);
    }

    /** The maps link of a store, as the page shows it. */
    public static String mapsUrl(Store store) {
        return "https://maps.google.com/?q=" + store.latitude() + "," + store.longitude();
    }

    // GET storelocator[?county=…]
    private Reply page(Request request) throws IOException {
        String county = request.form().get("county");
        StringBuilder html = new StringBuilder("""
                <!DOCTYPE html>
                <html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
                <title>Store locator</title></head><body>
                <h1>Find a store</h1>
                <p id="location">Finding the stores nearest to you…</p>
                <p><a href="/storelocator">All stores</a>""");
        STORES.stream().map(Store::county).distinct().forEach(c ->
                html.append(" | <a href=\"/storelocator?county=").append(c).append("\">").append(c).append("</a>"));
        html.append("</p>\n<ul id=\"stores\">\n");
        for (Store store : STORES) {
            if (county != null && !county.equalsIgnoreCase(store.county())) continue;
            html.append("<li data-lat=\"").append(store.latitude()).append("\" data-lng=\"").append(store.longitude())
                .append("\"><b>").append(store.name()).append("</b><br>").append(store.address())
                .append("<br><a href=\"").append(mapsUrl(store)).append("\">Directions</a></li>\n");
        }
        html.append("""
                </ul>
                <p><a href="%s">Opening hours over the holidays</a></p>
                <script>
                if (navigator.geolocation) navigator.geolocation.getCurrentPosition(function (p) {
                  var list = document.getElementById('stores');
                  var items = Array.prototype.slice.call(list.children);
                  function d(li) { var a = li.dataset.lat - p.coords.latitude, b = li.dataset.lng - p.coords.longitude; return a * a + b * b; }
                  items.sort(function (x, y) { return d(x) - d(y); }).forEach(function (li) { list.appendChild(li); });
                  document.getElementById('location').textContent = 'Nearest stores first';
                }, function () { document.getElementById('location').textContent = 'All stores'; });
                </script>
                </body></html>
                """.formatted(NEWS_URL));
        return new Reply(200, new Raw("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8), Map.of()));
    }
}
