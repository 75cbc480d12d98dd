<script type="text/javascript">
    // Tapping a picture of the page opens the app's image viewer (the "jv" bridge) on all its pictures.
    window.addEventListener("load", function () {
        var imgs = document.getElementsByTagName("img");
        var base = document.baseURI;
        var urls = [];
        for (var i = 0; i < imgs.length; i++) {
            var src = imgs[i].getAttribute("src");
            urls.push(src.indexOf(base) == 0 ? src.substring(base.length) : src);
        }
        for (var j = 0; j < imgs.length; j++) {
            (function (index) {
                imgs[index].addEventListener("click", function () {
                    window.jv.imgsPreview(urls.join("&"), String(index));
                });
            })(j);
        }
    });
</script>
